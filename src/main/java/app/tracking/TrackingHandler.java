package app.tracking;

/** Receives the screens and events the app tracks. */
public interface TrackingHandler {
    void trackScreen(String screen);

    void trackEvent(String category, String action);
}
