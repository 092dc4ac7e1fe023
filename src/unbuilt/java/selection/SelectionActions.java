/*
 * Selection callbacks: start of a selection, one added item, and a whole selected list together
 * with an action item.
 */
package selection;

import selectable.SelectableItem;

import java.util.List;

public interface SelectionActions {

    void onSelectionStart();

    void onItemAdded(SelectableItem item);

    void onItemsSet(List<SelectableItem> selectedItems, SelectableItem actionItem);
}
