package app.contracts;

/**
 * A single boolean, with no key argument.
 */
public interface FlagProvider
{
    default boolean isFlagEnabled() {
        return false;
    }

    /** The profile was saved. */
    default void onProfileUpdated() {
    }
}
