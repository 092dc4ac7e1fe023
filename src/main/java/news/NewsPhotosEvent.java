package news;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * The photos posted to a news item (one page).
 */
public class NewsPhotosEvent extends BaseEventIdJobEvent<List<UserActivity>> {

    public NewsPhotosEvent(String eventId) {
        super(eventId);
        this.page = 1;
    }
}
