package app.contracts;

/**
 * A single boolean, with no key argument.
 */
public interface FlagProvider
{
    boolean isFlagEnabled();
}
