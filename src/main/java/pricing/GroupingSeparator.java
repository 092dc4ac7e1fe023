/*
 * Maps a settings code to one of four characters placed between the thousands groups of a price.
 */
package pricing;

/**
 * Thousands separator of prices as the project settings name it.
 */
public enum GroupingSeparator {
    DOT("dot", '.'),
    COMMA("comma", ','),
    SPACE("space", ' '),
    APOSTROPHE("apostrophe", '\'');

    public final String code;
    public final char text;

    GroupingSeparator(String code, char text) {
        this.code = code;
        this.text = text;
    }

    /**
     * The scan ignores case, so "Space" finds SPACE. An unknown or null code returns null, which
     * callers must handle.
     */
    public static GroupingSeparator fromCode(String code) {
        for (GroupingSeparator s : values()) {
            if (s.code.equalsIgnoreCase(code)) {
                return s;
            }
        }
        return null;
    }
}
