package app.util2;

/** Numbers as query values. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String toValue(Number value) {
        return value == null ? null : String.valueOf(value);
    }

    /** A typed decimal ("72,5" or "72.5"); null when the text is no number. */
    public static Float parse(String text) {
        if (text == null) return null;
        try {
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
