package app.language;

import java.util.Locale;

/**
 * The language the app shows, taken from the current locale.
 */
public final class LanguageManager {
    private LanguageManager() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
