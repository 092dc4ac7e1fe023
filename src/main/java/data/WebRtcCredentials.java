package data;

/**
 * Credentials of the TURN server a video call relays through.
 */
public class WebRtcCredentials {
    public String username;
    public String credential;
    public java.util.List<String> urls;
}
