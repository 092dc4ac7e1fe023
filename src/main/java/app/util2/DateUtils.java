/*
 * Formats dates for display in the device locale, turns durations in seconds into text, provides
 * the API date-time format, parses "HH:mm" times and resets calendars to midnight. Each date
 * display method returns "" for a null date. Each format getter returns a new instance, so no
 * SimpleDateFormat is shared between callers.
 */
package app.util2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date and duration formatting for display and for API queries. */
public final class DateUtils {

    /** Display pattern for a day. */
    public static final String DATE_FORMAT = "dd.MM.yyyy";

    /**
     * The trailing 'Z' is literal text, not a zone offset; only getUtcDateFormat also sets the
     * zone to UTC.
     */
    private static final String API_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private DateUtils() {
    }

    // ---- formatting

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String format(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    public static String formatDate(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatDateShort(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    public static String formatTime(Date date) {
        return date == null ? "" : DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    public static String formatDateTime(Date date) {
        // Formats in UTC with the API pattern; e.g. 14:30 local time in a UTC+2 zone becomes
        // T12:30:00.000Z.
        return date == null ? "" : getUtcDateFormat().format(date);
    }

    public static String formatDateTime(java.time.LocalDateTime dateTime) {
        // The local date-time is read in the device zone, then formatted in UTC as in the Date
        // overload.
        return dateTime == null ? "" : formatDateTime(Date.from(dateTime.atZone(java.time.ZoneId.systemDefault()).toInstant()));
    }

    /** "1 h 05 min"-style text with the given unit labels. */
    public static String formatDuration(long seconds, String hoursLabel, String minutesLabel) {
        // E.g. 3900 s gives h = 1 and m = 5, so "1 h 05 min" with the labels "h" and "min". Under
        // an hour only minutes show, and leftover seconds are dropped.
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        if (h > 0) return String.format(Locale.getDefault(), "%d %s %02d %s", h, hoursLabel, m, minutesLabel);
        return String.format(Locale.getDefault(), "%d %s", m, minutesLabel);
    }

    public static String formatDurationWithUnits(long seconds, String hoursLabel, String minutesLabel) {
        return formatDuration(seconds, hoursLabel, minutesLabel);
    }

    /** h:mm:ss, or m:ss under an hour. */
    public static String formatDurationCompact(long seconds) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        // E.g. 3725 s gives 1:02:05, and 125 s gives 2:05.
        long s = seconds % 60;
        if (h > 0) return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        return String.format(Locale.getDefault(), "%d:%02d", m, s);
    }

    /** Sleep length (seconds) as h:mm. */
    public static String formatSleepDuration(long seconds) {
        // Hours are not capped at 24 and seconds are dropped; e.g. 30600 s gives 8:30.
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    /** Elapsed seconds as mm:ss, or h:mm:ss from an hour on. */
    public static String secondsToStr(int seconds) {
        // Negative input shows as 0:00.
        return formatDurationCompact(Math.max(0, seconds));
    }

    // ---- formats

    /** The API's date-time format in the device zone. */
    public static DateFormat getDefaultDateFormat() {
        // No zone is set, so the default time zone applies.
        return new SimpleDateFormat(API_FORMAT, Locale.US);
    }

    /** The API's date-time format in UTC. */
    public static DateFormat getUtcDateFormat() {
        DateFormat f = new SimpleDateFormat(API_FORMAT, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    // ---- parsing

    /** Minutes after midnight of "HH:mm"; -1 when unreadable. */
    public static int parseTime(String time) {
        if (time == null) return -1;
        // Parts after the second colon are ignored; e.g. "7:30:15" gives 450.
        String[] parts = time.trim().split(":");
        try {
            // Hours and minutes are not range-checked; e.g. "25:90" gives 1590.
            int h = Integer.parseInt(parts[0].trim());
            // A bare hour reads as a full hour; e.g. "8" gives 480.
            int m = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return h * 60 + m;
        } catch (NumberFormatException e) {
            // Non-numeric parts give -1; e.g. "ab:cd" gives -1.
            return -1;
        }
    }

    /** The hour of "HH:mm"; -1 when unreadable. */
    public static int parseHour(String time) {
        int minutes = parseTime(time);
        // E.g. "07:45" gives 465 minutes, so hour 7; -1 passes through unchanged.
        return minutes < 0 ? -1 : minutes / 60;
    }

    // ---- calendars

    public static void clearTime(Calendar calendar) {
        // HOUR_OF_DAY resets the 24-hour field, so a PM time also ends up at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void normalize(Calendar calendar) {
        clearTime(calendar);
    }

    /** Start of the day before. */
    public static void setYesterday(Calendar calendar) {
        // The day moves back first and the time is cleared after. add rolls the month and the
        // year, so 1 March becomes the last day of February at 00:00.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        clearTime(calendar);
    }
}
