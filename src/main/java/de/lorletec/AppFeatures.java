package de.lorletec;

/**
 * Optional features of this app variant (guest pass, trial training, day pass, health score).
 */
public final class AppFeatures {

    private AppFeatures() {
    }

    public static boolean isFeatureEnabled() {
        return true;
    }
}
