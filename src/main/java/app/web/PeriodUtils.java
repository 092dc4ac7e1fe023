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

    /** The date of an event ("dd.MM.yyyy"); null without one. */
    public static String formatEventDates(de.lorletec.api.modelnoproguard.news.News news, Object unused, boolean withYear, Object unused2) {
        return news == null || news.event_date == null ? null : formatDate(news.event_date);
    }

    /** The first to the last date of an event series, "first - last" (one date when they are the same). */
    public static String formatPeriod(Object unused, de.lorletec.api.modelnoproguard.news.News news, String pattern,
                                      StringBuilder first, StringBuilder last) {
        first.setLength(0);
        last.setLength(0);
        if (news == null || news.events == null || news.events.isEmpty()) return null;
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
        java.util.Date min = java.util.Collections.min(news.events);
        java.util.Date max = java.util.Collections.max(news.events);
        first.append(f.format(min));
        last.append(f.format(max));
        return min.equals(max) ? first.toString() : first + " - " + last;
    }
}
