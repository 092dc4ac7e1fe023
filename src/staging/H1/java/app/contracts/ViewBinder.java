package app.contracts;

import app.model.ItemHolder;

/**
 * Binding takes the holder first, then the item.
 */
public interface ViewBinder {

    void bind(ItemHolder holder, BindableItem item);

}
