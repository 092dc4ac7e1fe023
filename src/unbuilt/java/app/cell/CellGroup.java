/*
 * Abstract builder for a group of cell contents, with start and end margins and a final build
 * step.
 */
package app.cell;

import app.cell.impl.SimpleCellGroup;

public abstract class CellGroup {

    protected CellGroup() {}

    /**
     * Returns null, not a group, so callers must check for null.
     */
    public static CellGroup empty() {
        return null;
    }

    public static CellGroup of(CellContent... content) {
        return new SimpleCellGroup(content);
    }

    public abstract CellGroup withMarginStart(int marginPx);

    public abstract CellGroup withMarginEnd(int marginPx);

    public abstract CellGroup build();
}
