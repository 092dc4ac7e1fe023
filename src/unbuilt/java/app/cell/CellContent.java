/*
 * Contract for a cell's content: selection and collapse support, measuring against CellData, tap
 * handling, subtitle and badge binding, and clearing.
 */
package app.cell;

import app.badge.Badge;
import app.tap.TapEvent;

public interface CellContent {

    boolean isSelectable();

    CellSize measure(CellData data);

    boolean isCollapsible();

    TapEvent getTapEvent();

    void setSubtitle(CharSequence subtitle);

    boolean onItemTapped(TapEvent tapEvent);

    void bindBadge(Badge badge);

    void clear();
}
