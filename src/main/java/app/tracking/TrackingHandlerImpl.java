/*
 * Forwards each tracked screen and event to ProfileTracker; a screen goes as a "screen_view" call
 * config carrying the screen name and a null third value.
 */
package app.tracking;

import tracking.ProfileTracker;

/** Hands tracked screens and events to the ProfileTracker. */
public class TrackingHandlerImpl implements TrackingHandler {

    @Override
    public void trackScreen(String screen) {
        ProfileTracker.track(new tracking.CallConfig("screen_view", screen, null));
    }

    @Override
    public void trackEvent(String category, String action) {
        ProfileTracker.trackEvent(category, action);
    }
}
