/*
 * Fills a stream item with data drawn from a resource provider.
 */
package app.contracts;

import de.lorletec.ui.home.model.StreamItem;
import contracts.ResourceProvider;

public interface ViewBinder {

    void enrich(StreamItem data, ResourceProvider source);

}
