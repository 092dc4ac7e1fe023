package poievents;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.gyms.Poi;

/**
 * A POI loaded by its id; result is null when there is none.
 */
public class PoiByIdEvent extends BaseEventIdJobEvent<Poi> {

    public PoiByIdEvent(String eventId) {
        super(eventId);
    }
}
