/*
 * Back and next hooks that default to doing nothing, so implementers override only what they need.
 */
package app.contracts;

public interface NavigationListener {

    default void onBack() {
    }

    default void onNext() {
    }
}
