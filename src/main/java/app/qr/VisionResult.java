package app.qr;

/**
 * A scanned QR code that carries JSON: {"type": ..., plus the ids the type needs}. The type tells
 * what the app does with it (shop cart, solarium, sign-in, locker, open profile on a device, pay
 * with mobile, POI or room check-in).
 */
public class VisionResult {
    public String type;
    public String id;
    public String facility;
    public String facility_id;
    public String product_id;
    public String project;
    public String token;
    public String device_id;
    public String poi_id;
    public String room_id;

    public boolean isCart() {
        return "cart".equals(type);
    }

    public boolean isFacility() {
        return "facility".equals(type);
    }

    public boolean isAuth() {
        return "auth".equals(type);
    }

    public boolean isLocker() {
        return "locker".equals(type);
    }

    public boolean isOpenProfile() {
        return "open_profile".equals(type);
    }

    public boolean isPayWithMobile() {
        return "pay_with_mobile".equals(type);
    }

    public boolean isPoiCheckin() {
        return "poi_checkin".equals(type);
    }

    public boolean isRoomCheckin() {
        return "room_checkin".equals(type);
    }
}
