/*
 * Callback with one method that takes a list of SelectableItem entries.
 */
package selection;

import selectable.SelectableItem;

import java.util.List;

public interface ItemListCallback {

    void onItemsChanged(List<SelectableItem> items);
}
