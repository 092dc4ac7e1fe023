/*
 * Static methods record analytics calls as CallConfig objects in one process-wide list and write
 * each one to the debug log. Every overload ends in track(CallConfig). Screen views are named
 * "screen_view" and carry the screen name. Category events put the action into a bundle under
 * "action". Ad clicks and impressions use the location as screen and put id and name into a
 * bundle. init sets the profile id, and reset clears both the id and the recorded events.
 */
package tracking;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service: records screens and events of the signed-in profile in
 * memory (and the log) instead of sending them anywhere.
 */
public final class ProfileTracker {

    /** A screen that reports itself to the tracker. */
    public interface TrackingListener {
        String getScreenName();

        default boolean isSwipeEnabled() {
            // By default swipe and back are on and there is no toolbar config.
            return TrackingDefaults.isSwipeEnabled(this);
        }

        default boolean isBackEnabled() {
            return TrackingDefaults.isBackEnabled(this);
        }

        /** Activities answer with their own title. */
        CharSequence getTitle();

        default CallConfig getToolbarConfig() {
            return TrackingDefaults.getToolbarConfig(this);
        }
    }

    /**
     * The synchronized wrapper makes a single add or clear atomic; iterating or copying still
     * needs a lock on the list itself.
     */
    private static final List<CallConfig> events = Collections.synchronizedList(new ArrayList<>());
    private static String profileId;

    private ProfileTracker() {
    }

    public static void init(String id) {
        profileId = id;
    }

    public static void reset() {
        profileId = null;
        events.clear();
    }

    public static String getProfileId() {
        return profileId;
    }

    /** The events recorded since the last reset, oldest first. */
    public static List<CallConfig> getEvents() {
        synchronized (events) {
            // The copy is made under the list's lock, so a concurrent track cannot change it
            // mid-copy, and callers get a snapshot they may change freely.
            return new ArrayList<>(events);
        }
    }

    public static void track(CallConfig config) {
        // A null config is dropped without recording or logging anything.
        if (config == null) return;
        events.add(config);
        Log.d("ProfileTracker", config.name + (config.screen != null ? " @" + config.screen : ""));
    }

    public static void trackScreen(TrackingListener screen) {
        if (screen == null) return;
        track(new CallConfig("screen_view", screen.getScreenName(), null));
    }

    /** An action on a screen (a fragment or activity). */
    public static void track(Object screen, String action) {
        // The action becomes the event name. The screen name comes from getScreenName for a
        // TrackingListener, from the simple class name otherwise, and is null for a null screen.
        track(new CallConfig(action, screenName(screen), null));
    }

    public static void track(String category, String action) {
        // The category becomes the event name and the action goes into the parameters.
        trackEvent(category, action);
    }

    public static void trackEvent(String category, String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        track(new CallConfig(category, null, params));
    }

    public static void trackEvent(Object screen, String action) {
        track(screen, action);
    }

    public static void trackAdClick(String id, String name, String location) {
        track(new CallConfig("ad_click", location, adParams(id, name)));
    }

    public static void trackAdImpression(String id, String name, String location) {
        track(new CallConfig("ad_impression", location, adParams(id, name)));
    }

    private static Bundle adParams(String id, String name) {
        Bundle params = new Bundle();
        params.putString("id", id);
        params.putString("name", name);
        return params;
    }

    private static String screenName(Object screen) {
        if (screen instanceof TrackingListener) return ((TrackingListener) screen).getScreenName();
        // An anonymous class has an empty simple name, so such a screen is recorded with "".
        return screen != null ? screen.getClass().getSimpleName() : null;
    }
}
