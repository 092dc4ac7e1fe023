/*
 * Null-or-empty tests for texts, collections, maps, arrays, sparse arrays, dates and numbers, in
 * which null counts as empty. The many alias methods delegate to the isEmpty overloads; everything
 * is static and shares no state.
 */
package app.util2;

import android.util.SparseArray;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/** Null/empty checks for strings, collections, maps and arrays. */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isBlank(CharSequence s) {
        // trim() drops every character up to U+0020, so tabs and newlines count as blank, but a
        // non-breaking space does not.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    /** True for no date or the empty date (time 0). */
    public static boolean isNullOrEmpty(java.util.Date d) {
        // Only exactly time 0 counts here; a date before the epoch is not empty, unlike in
        // isInvalid.
        return d == null || d.getTime() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return isEmpty(m);
    }

    public static boolean isNullOrEmpty(Object[] a) {
        return isEmpty(a);
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isEmptyMap(Map<?, ?> m) {
        return isEmpty(m);
    }

    public static boolean isEmptyArray(Object[] a) {
        return isEmpty(a);
    }

    public static boolean isNullOrEmptyArray(Object[] a) {
        return isEmpty(a);
    }

    public static boolean isEmptyBytes(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmptySparse(SparseArray<?> a) {
        // Only the size is checked, so a SparseArray holding a key with a null value is not empty.
        return a == null || a.size() == 0;
    }

    /** A value counts as empty when it is null, an empty text, collection, map or array. */
    public static boolean isEmptyValue(Object value) {
        if (value == null) return true;
        // The checks go by type; an array of primitives such as new int[0] is not an Object[] and
        // falls through to false.
        if (value instanceof CharSequence) return isEmpty((CharSequence) value);
        if (value instanceof Collection) return isEmpty((Collection<?>) value);
        if (value instanceof Map) return isEmpty((Map<?, ?>) value);
        if (value instanceof Object[]) return isEmpty((Object[]) value);
        return false;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /** A date is invalid when it is missing or not after the epoch. */
    public static boolean isInvalid(Date date) {
        // Negative times count too, so any date at or before the epoch is invalid.
        return date == null || date.getTime() <= 0;
    }

    public static boolean isNullOrZero(Number n) {
        // Compared as a double, so 0, 0L, 0.0f and -0.0 are all zero, while NaN is not.
        return n == null || n.doubleValue() == 0;
    }

    /** A resource id of 0 means "not set". */
    public static boolean isUnset(int resId) {
        return resId == 0;
    }

    public static boolean notEqual(Object a, Object b) {
        // The negation of Objects.equals, so notEqual(null, null) is false.
        return !Objects.equals(a, b);
    }
}
