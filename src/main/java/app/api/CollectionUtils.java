package app.api;

import java.util.Objects;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CollectionUtils {

    /**
     * A null element throws NullPointerException and a duplicate throws IllegalArgumentException.
     * Otherwise a read-only view is returned.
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
}
