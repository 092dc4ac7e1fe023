/*
 * Formats an int with an explicit sign in the default locale: 5 gives "+5", 0 gives "+0" and -3
 * gives "-3".
 */
package app.util2;

import android.content.res.Resources;

import java.util.Locale;

/** Numbers with an explicit sign. */
public final class SignedNumberFormat {

    private SignedNumberFormat() {
    }

    public static String format(int value, Resources resources) {
        return String.format(Locale.getDefault(), "%+d", value);
    }
}
