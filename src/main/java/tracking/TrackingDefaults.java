/*
 * Static fallbacks, each taking the screen as Object: camera, audio, swipe and back are on, the
 * call mode is "video", there is no title or toolbar config, and the call event is named "call"
 * under the screen's simple class name.
 */
package tracking;

/** What a tracked screen reports when it does not say otherwise. */
public final class TrackingDefaults {

    private TrackingDefaults() {
    }

    public static String getScreenName(Object screen) {
        // Needs a non-null screen, otherwise it throws NullPointerException; getCallConfig passes
        // its screen straight through.
        return screen.getClass().getSimpleName();
    }

    public static boolean isSwipeEnabled(Object screen) {
        return true;
    }

    public static boolean isBackEnabled(Object screen) {
        return true;
    }

    public static String getTitle(Object screen) {
        return null;
    }

    public static CallConfig getToolbarConfig(Object screen) {
        return null;
    }

    public static boolean isCameraEnabled(Object screen) {
        return true;
    }

    public static boolean isAudioEnabled(Object screen) {
        return true;
    }

    public static String getCallMode(Object screen) {
        return "video";
    }

    public static CallConfig getCallConfig(Object screen) {
        return new CallConfig("call", getScreenName(screen), null);
    }
}
