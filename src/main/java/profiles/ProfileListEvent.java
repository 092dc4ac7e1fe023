package profiles;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.user.Profile;

/**
 * One page of profiles; offset is the position of the page's first profile in the whole list.
 */
public class ProfileListEvent extends BaseEventIdJobEvent<List<Profile>> {

    public List<Profile> items;
    public int offset;

    public ProfileListEvent(Integer page, int pageSize, String eventId) {
        super(page, eventId);
        offset = page == null || page < 1 ? 0 : (page - 1) * pageSize;
    }

    @Override
    public void setResult(List<Profile> result) {
        super.setResult(result);
        items = result;
    }

    /** True when the event is not for the id, or failed (the error is shown). */
    public boolean isError(Object owner, String id) {
        return shouldSkip(owner, id);
    }
}
