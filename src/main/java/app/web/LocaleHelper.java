/*
 * Picks the first locale from the resources' configuration, and falls back to the JVM default
 * locale when resources is null or the configuration lists no locales.
 */
package app.web;

import android.content.res.Resources;

import java.util.Locale;

/** The locale the app shows its texts in. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getLocale(Resources resources) {
        if (resources == null || resources.getConfiguration().getLocales().isEmpty()) {
            return Locale.getDefault();
        }
        return resources.getConfiguration().getLocales().get(0);
    }
}
