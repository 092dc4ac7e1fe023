/*
 * Turns a minutes-per-kilometre float into a minutes and seconds string; format only delegates to
 * formatPace.
 */
package pace;

import java.util.Locale;

/** Pace in minutes per kilometre as "m:ss", for example 5.5 gives "5:30". */
public final class PaceFormatter {
    private PaceFormatter() {
    }

    public static String formatPace(float minutesPerKm) {
        // Zero, negative, infinite and NaN paces all give "0:00".
        if (minutesPerKm <= 0 || Float.isInfinite(minutesPerKm) || Float.isNaN(minutesPerKm)) return "0:00";
        // Rounding to whole seconds first makes 4.999 become 300 seconds, shown as "5:00" rather
        // than "4:60".
        int seconds = Math.round(minutesPerKm * 60);
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String format(float minutesPerKm) {
        return formatPace(minutesPerKm);
    }
}
