/*
 * A request for a list of studios; one constructor passes no page to BaseRequest, the other passes
 * the page through.
 */
package poi;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.model.gyms.Poi;

/**
 * Result of a studio list request.
 */
public class PoiListEvent extends BaseRequest<List<Poi>> {
    public PoiListEvent(String eventId) {
        super(eventId);
    }

    public PoiListEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
