/*
 * Two int constants, each assigned once in a static initializer.
 */
package app.resourceids;

public final class ViewIds {
    public static final int headerId;
    public static final int listId;

    static { headerId = 2131362952; listId = 2131364273; }
}
