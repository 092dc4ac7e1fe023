/*
 * Carries the user's favorite POI list back to the screen with the matching event id.
 */
package events;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.gyms.Poi;

/**
 * The POIs the user marked as favorites.
 */
public class FavoritedPoisEvent extends BaseEventIdJobEvent<List<Poi>> {

    public List<Poi> pois;

    public FavoritedPoisEvent(String eventId) {
        super(eventId);
    }

    @Override
    public void setResult(List<Poi> result) {
        super.setResult(result);
        // The same list is also kept in pois, a plain field listeners can read.
        pois = result;
    }
}
