package config;

/** Features of this build. */
public final class Features {

    /** Sign-in starts on the login/register selection screen (not the classic register form). */
    public static final boolean FEATURE_NEW_LOGIN = true;

    private Features() {
    }
}
