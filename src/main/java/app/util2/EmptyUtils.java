/*
 * Null-safe emptiness checks for char sequences, arrays, collections and maps: each returns true
 * for null or for zero length or size.
 */
package app.util2;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks. */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    /**
     * A string of only spaces is not empty here.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
