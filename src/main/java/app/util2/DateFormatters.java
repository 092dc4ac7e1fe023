package app.util2;

import java.text.DateFormat;
import java.util.Locale;

/** Date formats for a user's locale. */
public final class DateFormatters {

    private DateFormatters() {
    }

    /** Medium date format of the locale ("de", "en-GB" ...); the device locale when none is given. */
    public static DateFormat dateFormat(String locale) {
        Locale l = locale == null || locale.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
        return DateFormat.getDateInstance(DateFormat.MEDIUM, l);
    }
}
