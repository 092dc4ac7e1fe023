/*
 * Holds two integer constants, each assigned once in a static initializer.
 */
package app.res2;

public final class DrawableIds {
    public static final int drawableIconOne;
    public static final int drawableIconTwo;

    static {
        drawableIconOne = 2131231231;
        drawableIconTwo = 2131231232;
    }
}
