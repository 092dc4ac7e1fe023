/*
 * Abstract CellContent with neutral defaults: nothing is selectable or collapsible, taps go
 * unhandled, and clearing, subtitle and badge binding do nothing. Subclasses still supply measure
 * and getTapEvent.
 */
package app.cell;

import app.badge.Badge;
import app.tap.TapEvent;

public abstract class DefaultCellContent implements CellContent {

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
    }

    @Override
    public boolean onItemTapped(TapEvent tapEvent) {
        return false;
    }

    @Override
    public void bindBadge(Badge badge) {
    }
}
