package app.contracts;

/**
 * A value that can make an independent copy of itself (edited copies are compared with the
 * original to find changes).
 */
public interface Copyable<T> {
    T copy();
}
