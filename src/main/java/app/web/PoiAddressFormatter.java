package app.web;

import de.lorletec.core.model.gyms.Poi;

/**
 * One-line addresses of places: "street, zip city", leaving out missing parts.
 */
public final class PoiAddressFormatter {

    private PoiAddressFormatter() {
    }

    public static String format(Poi poi) {
        if (poi == null) {
            return null;
        }
        return join(poi.getStreet(), poi.getZip(), poi.getCity());
    }

    /** A place as the event rows show it: its title, with the city when asked for. */
    public static String formatPoi(de.lorletec.api.modelnoproguard.base.PoiSimple poi, boolean withCity) {
        if (poi == null) {
            return null;
        }
        if (!withCity || poi.city == null || poi.city.trim().isEmpty()) {
            return poi.title;
        }
        return poi.title == null ? poi.city.trim() : poi.title + ", " + poi.city.trim();
    }

    /** An address typed in as one line (an event's own address). */
    public static String formatAddress(String address, boolean withCity) {
        return address == null ? null : address.trim();
    }

    static String join(String street, String zip, String city) {
        StringBuilder sb = new StringBuilder();
        if (street != null && !street.trim().isEmpty()) {
            sb.append(street.trim());
        }
        String place = ((zip == null ? "" : zip.trim()) + " " + (city == null ? "" : city.trim())).trim();
        if (!place.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(place);
        }
        return sb.toString();
    }
}
