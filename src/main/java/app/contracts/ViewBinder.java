package app.contracts;

import app.forms.ListItem;
import contracts.ResourceProvider;

/**
 * Binding takes the holder first, then the item.
 */
public interface ViewBinder {

    void enrich(ListItem data, ResourceProvider source);

}
