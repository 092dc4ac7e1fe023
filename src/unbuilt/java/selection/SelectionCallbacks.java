/*
 * Selection listener: cleared and clicked events, and checked and unchecked events that carry the
 * view, item, position and a boolean flag. The checked and unchecked methods each return a
 * boolean.
 */
package selection;

import android.view.View;

import selectable.SelectableItem;

/**
 * Callbacks for selection actions
 */
public interface SelectionCallbacks {

    void onSelectionCleared();

    void onItemClicked(SelectableItem item);

    boolean onItemChecked(View view, SelectableItem item, int position, boolean fromPrevious);

    boolean onItemUnchecked(View view, SelectableItem item, int position, boolean fromNext);
}
