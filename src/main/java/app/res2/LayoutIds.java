/*
 * Holds one integer constant, assigned once in a static initializer.
 */
package app.res2;

public final class LayoutIds {
    public static final int layoutMain;

    static {
        layoutMain = 2131558914;
    }
}
