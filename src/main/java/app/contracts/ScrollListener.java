/*
 * Scroll start, end and idle hooks, all empty by default.
 */
package app.contracts;

public interface ScrollListener {

    default void onScrollStart() {
    }

    default void onScrollEnd() {
    }

    default void onScrollIdle() {
    }

}
