/*
 * Small collection helpers: one copies an array into a read-only set and rejects nulls and
 * duplicates, the other maps a collection into a new list in iteration order.
 */
package app.api;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.HashSet;
import java.util.Set;

public final class CollectionUtils {

    /**
     * A null element throws NullPointerException and a repeated element throws
     * IllegalArgumentException, so a returned set has as many members as the array has elements.
     */
    public static Set toUnmodifiableSet(Object[] elements) {
        final Set set = new HashSet(elements.length);
        for (Object element : elements) {
            Objects.requireNonNull(element);
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }

    /** The results of fn for every element, in order. */
    public static <T, R> List<R> mapAll(Collection<T> list, Function<T, R> fn) {
        List<R> result = new ArrayList<>(list.size());
        for (T t : list) {
            result.add(fn.apply(t));
        }
        return result;
    }
}
