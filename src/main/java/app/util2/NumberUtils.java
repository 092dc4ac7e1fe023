package app.util2;

/** Numbers as query values. */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String toValue(Number value) {
        return value == null ? null : String.valueOf(value);
    }
}
