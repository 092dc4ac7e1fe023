package de.lorletec;

/** Build settings of this app (the generated BuildConfig of an Android build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "de.lorletec";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 342252400;
    public static final String VERSION_NAME = "2.25.24.0";

    public static final boolean PLAYLISTS_ENABLED = true;
    public static final boolean PLAYLISTS_HIDDEN = false;
    public static final boolean USE_COUNTRY_PROJECT = false;
    public static final boolean IS_PROJECT_FLAVOR = false;
    public static final boolean USE_WOYM_ACTIVITY = true;
    public static final boolean SPORTRICK_BY_STUDIO = false;
    public static final boolean PROJECT_SHARE_URLS = false;
    public static final boolean FILTER_POIS = false;
    public static final boolean SAVE_PROJECT_LINKS = true;
    public static final boolean BODY_SCAN = true;
    /** A studio's own app (its texts replace the defaults). */
    public static final boolean CUSTOM_APP = false;
    public static final boolean AI_LOOK_APP = app.eventbus.BooleanFlags.AI_LOOK_APP;
}
