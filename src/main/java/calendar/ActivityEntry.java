package calendar;

import java.util.Locale;

/**
 * One activity of a day in the month view: its title, subtitle, icon type and average heart rate.
 */
public class ActivityEntry {

    public String title;
    public String subtitle;
    public int type;
    public float hr;

    /**
     * Distance in meters as kilometers with two decimals, e.g. 1530 gives "1.53 km".
     */
    public static String formatDistance(float distance) {
        return String.format(Locale.ROOT, "%.2f km", distance / 1000f);
    }

    /**
     * Speed in km/h with one decimal, e.g. 12.34 gives "12.3 km/h".
     */
    public static String formatSpeed(float speed) {
        return String.format(Locale.ROOT, "%.1f km/h", speed);
    }
}
