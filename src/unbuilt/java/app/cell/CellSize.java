/*
 * Creates cell sizes through static factories backed by SimpleCellSize.
 */
package app.cell;

import app.cell.impl.SimpleCellSize;

public class CellSize {
    protected CellSize() {}

    public static CellSize fixedWidth(int widthPx) {
        // Heights go in the first argument and widths in the second, with -1 in the slot not
        // given.
        return new SimpleCellSize(-1, widthPx, false);
    }
    public static CellSize fixedHeight(int heightPx) {
        return new SimpleCellSize(heightPx, -1, false);
    }
    public static CellSize matchParent() {
        return new SimpleCellSize(-1, -1, true);
    }
    public static CellSize none() {
        // Returns null, so callers must check for null.
        return null;
    }
}
