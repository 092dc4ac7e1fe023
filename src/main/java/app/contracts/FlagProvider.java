package app.contracts;

/**
 * A single boolean, with no key argument.
 */
public interface FlagProvider
{
    default boolean isFlagEnabled() {
        return false;
    }

    /** The screen used the back press itself (the main screen then does nothing more). */
    default boolean handleBackPress() {
        return false;
    }

    /** Leaves the current page of the screen; true when handled. */
    default boolean handleNavigateUp() {
        return false;
    }

    /** The profile was saved. */
    default void onProfileUpdated() {
    }
}
