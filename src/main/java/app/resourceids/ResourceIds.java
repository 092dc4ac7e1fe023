/*
 * Three int constants, each assigned once in a static initializer block.
 */
package app.resourceids;

public final class ResourceIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static { firstId = 2131101183; secondId = 2131101184; thirdId = 2131101185; }
}
