package pstech;

/**
 * The PsTech QR id of a member.
 */
public class PsTechQrData {
    public String token;
}
