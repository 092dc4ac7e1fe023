package util2;

/**
 * Parses numbers typed by the user, with a dot or a comma as decimal separator.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** "72,5" and "72.5" give 72.5; text that is no number gives 0. */
    public static float parseFloat(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
