package app.contracts;

/**
 * track receives the WebBridge and returns a boolean result.
 */
public interface TrackingCallback {

    default void onTrackedScreen(int screenId) {
    }

    default void onTrackedEvent(int eventId) {
    }

    /** A workout page asks to connect its Keiser device (data: the device JSON); false when it can't. */
    boolean onKeiserConnect(WebBridge bridge, String data);

    default boolean track(WebBridge bridge, String data) {
        return onKeiserConnect(bridge, data);
    }

}
