package de.lorletec;

/**
 * The app variant of this build. This build is the plain app, not a studio's own app.
 */
public final class AppVariant {

    private AppVariant() {
    }

    public static boolean isStudioApp() {
        return false;
    }
}
