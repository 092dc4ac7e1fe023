/*
 * One int constant, assigned in a static block, so it is not a compile-time constant.
 */
package app.resourceids;

public final class LayoutIds {
    public static final int buttonId;

    static { buttonId = 2131558915; }
}
