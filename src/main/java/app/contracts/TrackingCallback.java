package app.contracts;

/**
 * track receives the WebBridge and returns a boolean result.
 */
public interface TrackingCallback {

    void onTrackedScreen(int screenId);

    void onTrackedEvent(int eventId);

    boolean track(WebBridge bridge, String data);

}
