/*
 * Empty final class with no members, behaviour or state.
 */
package feed;

public final class StreamPlaceholder {
}
