/*
 * Carries one page of POI search results; the page number and event id go to the base job event.
 */
package events;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.gyms.Poi;

/**
 * One page of a POI search.
 */
public class SearchPoiEvent extends BaseEventIdJobEvent<List<Poi>> {

    public SearchPoiEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
