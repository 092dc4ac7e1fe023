package app.access;

/**
 * Helper methods for Observables that make certain repeating tasks easier.
 */
public class ObservableHelper {
    /**
     * Returns the upstream unchanged, so applying it leaves a stream as it was.
     */
    private static final rc.p_2<?, ?> identityTransformer =
            new rc.p_2<Object, Object>() {
                @Override
                public rc.l_2<Object> a(rc.l_2<Object> upstream) {
                    return upstream;
                }
    };

    public static <T> rc.l_2<T> observableOf(T value) {
        return rc.l_2.<T>W().j0(value);
    }
}
