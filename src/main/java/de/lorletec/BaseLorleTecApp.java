package de.lorletec;

import android.app.Application;

/**
 * Base of the Application: what this app variant loads and shows.
 */
public abstract class BaseLorleTecApp extends Application {

    public static boolean showsAllLanguages() {
        return false;
    }

    public static boolean hasPersonalTrainers() {
        return true;
    }

    public static boolean loadsMemberProfile() {
        return true;
    }

    public static boolean usesFavoritePois() {
        return true;
    }

    public static boolean usesFavoriteGyms() {
        return false;
    }
}
