package keiser;

/** The Keiser device a workout page hands over: the equipment name (its QR code) and the BLE id (MAC). */
public class KeiserQrData {
    public String equipment;
    public String id;
}
