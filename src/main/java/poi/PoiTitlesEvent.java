package poi;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.ui.profile.ProfilePoi;

/**
 * One page of POI titles found by a title search.
 */
public class PoiTitlesEvent extends BaseEventIdJobEvent<List<ProfilePoi>> {

    public List<ProfilePoi> titles;

    public PoiTitlesEvent(Integer page, String eventId) {
        super(page, eventId);
    }

    @Override
    public void setResult(List<ProfilePoi> result) {
        super.setResult(result);
        titles = result;
    }
}
