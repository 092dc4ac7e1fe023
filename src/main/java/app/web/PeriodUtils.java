package app.web;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.text.DateFormat;
import java.util.Date;

/** Dates and time spans for display. */
public final class PeriodUtils {

    private PeriodUtils() {
    }

    /** The day in the device's medium date format; "" for none. */
    public static String format(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    /** Days, hours, minutes and seconds from now until the date (negative parts once it passed). */
    public static Period periodUntil(Date date) {
        DateTime now = DateTime.now();
        DateTime end = date == null ? now : new DateTime(date);
        return new Period(now, end, PeriodType.dayTime());
    }
}
