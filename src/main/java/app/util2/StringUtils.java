/*
 * Null-tolerant comparison helpers, most of them aliases that hand both arguments to
 * Objects.equals, so two nulls are equal and a null never equals a non-null. The others add
 * comparisons of text forms, floats, case-insensitive strings, collections in any order and the
 * differing keys of two maps. Every method is static and stands alone, with no shared state.
 */
package app.util2;

import java.util.Collection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Null-safe equality helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isArrayEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areSame(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean same(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean sameFlag(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalStrings(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsString(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean stringsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean textEquals(Object a, Object b) {
        // Compares the toString forms, so a String and a StringBuilder both holding "ab" are
        // equal, while null only equals null.
        return Objects.equals(a == null ? null : a.toString(), b == null ? null : b.toString());
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsObjects(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalObjects(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalValues(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean idEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equalImages(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean booleansEqual(Boolean a, Boolean b) {
        return Objects.equals(a, b);
    }

    public static boolean floatsEqual(Float a, Float b) {
        // With a null on either side the result is true only when both are null, since a non-null
        // Float is never == null.
        if (a == null || b == null) return a == b;
        // Float.compare counts NaN as equal to NaN and tells 0.0f from -0.0f, unlike == on the
        // primitive values.
        return Float.compare(a, b) == 0;
    }

    public static boolean isFloatEqual(Float a, Float b) {
        return floatsEqual(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // A null first string equals only a null second one; String.equalsIgnoreCase returns false
        // for a null argument.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isEqualIgnoreCase(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean matches(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean equalLists(List<?> a, List<?> b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsLists(List<?> a, List<?> b) {
        return Objects.equals(a, b);
    }

    /** Same elements, in any order; two null or empty collections count as the same. */
    public static boolean sameElements(Collection<?> a, Collection<?> b) {
        boolean emptyA = a == null || a.isEmpty();
        boolean emptyB = b == null || b.isEmpty();
        // With one side empty they match only if the other is empty too, so null and an empty list
        // count as the same.
        if (emptyA || emptyB) return emptyA == emptyB;
        if (a.size() != b.size()) return false;
        // A copy of b loses one element per match, so duplicates must occur equally often: [x, x,
        // y] against [x, y, y] fails at the second x.
        List<Object> rest = new ArrayList<>(b);
        for (Object o : a) {
            if (!rest.remove(o)) return false;
        }
        return rest.isEmpty();
    }

    /** The keys whose value differs between the two maps (empty when both are equal). */
    public static List<String> diffKeys(Map<String, ?> a, Map<String, ?> b) {
        List<String> changed = new ArrayList<>();
        // The union of both key sets, so a key missing from either map is still compared, against
        // null.
        HashSet<String> keys = new HashSet<>();
        if (a != null) keys.addAll(a.keySet());
        if (b != null) keys.addAll(b.keySet());
        for (String key : keys) {
            Object va = a != null ? a.get(key) : null;
            Object vb = b != null ? b.get(key) : null;
            // A missing key and a key mapped to null read the same: a = {x=1, y=2} and b = {x=1,
            // z=null} give [y]; the result order follows the HashSet, not either map.
            if (!Objects.equals(va, vb)) changed.add(key);
        }
        return changed;
    }
}
