package de.lorletec.core.api.gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date format of the API: ISO 8601 instants in UTC.
 */
public final class DateAdapter {

    private DateAdapter() {
    }

    public static DateFormat getUTCDateFormatter() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
