package favorites;

import de.lorletec.api.event.BaseEventIdJobEvent;

/**
 * A studio was removed from the user's favorites (data: its id).
 */
public class DeletePoiFromFavoritesEvent extends BaseEventIdJobEvent<String> {

    public DeletePoiFromFavoritesEvent(String eventId) {
        super(eventId);
    }
}
