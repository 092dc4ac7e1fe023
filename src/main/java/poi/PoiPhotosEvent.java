package poi;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * One page of the photos posted at a studio.
 */
public class PoiPhotosEvent extends BaseEventIdJobEvent<List<UserActivity>> {

    public PoiPhotosEvent(Integer page, String eventId) {
        super(eventId);
        this.page = page;
    }
}
