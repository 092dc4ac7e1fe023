package favorites;

import de.lorletec.api.event.BaseEventIdJobEvent;

/**
 * A studio was added to the user's favorites (data: its id).
 */
public class PostPoiToFavoritesEvent extends BaseEventIdJobEvent<String> {

    public PostPoiToFavoritesEvent(String eventId) {
        super(eventId);
    }
}
