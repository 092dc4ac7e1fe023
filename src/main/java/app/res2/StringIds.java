/*
 * Holds one integer constant, assigned once in a static initializer.
 */
package app.res2;

public final class StringIds {
    public static final int stringTitle;

    static {
        stringTitle = 2132017774;
    }
}
