package categorydata;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.db.model.CategoryDB;

/**
 * Result of loading a category list; fromCache is set for the stored list.
 */
public class CategoryListEvent extends BaseEventIdJobEvent<List<CategoryDB>> {
    public boolean fromCache;

    public CategoryListEvent(String eventId) {
        super(eventId);
    }
}
