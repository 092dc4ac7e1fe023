package config;

import app.eventbus.BooleanFlags;

/**
 * Build variant switches of the studio and project loading (this build is the plain app).
 */
public final class BuildFlags {
    /** A white-label build takes its settings from the custom app project. */
    public static final boolean whiteLabel = false;
    public static final boolean projectAppSettings = false;
    public static final boolean skipProjectFilter = false;
    public static final boolean subProjectCalculator = false;
    public static final boolean categoryTitles = false;
    public static final boolean sportrick = BooleanFlags.sportrickSupported;

    private BuildFlags() {
    }
}
