/*
 * Maps a settings code to the character that separates the whole and fractional digits of a price.
 */
package pricing;

/**
 * Decimal separator of prices as the project settings name it.
 */
public enum DecimalSeparator {
    DOT("dot", '.'),
    COMMA("comma", ',');

    public final String code;
    public final char text;

    DecimalSeparator(String code, char text) {
        this.code = code;
        this.text = text;
    }

    /**
     * The match ignores case, so "COMMA" finds COMMA. An unknown or null code returns null.
     */
    public static DecimalSeparator fromCode(String code) {
        for (DecimalSeparator s : values()) {
            if (s.code.equalsIgnoreCase(code)) {
                return s;
            }
        }
        return null;
    }
}
