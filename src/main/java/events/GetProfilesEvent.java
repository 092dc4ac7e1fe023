package events;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.model.user.Profile;

/**
 * A page of profiles (search results, likers of an activity, members).
 */
public class GetProfilesEvent extends BaseRequest<List<Profile>> {
    public GetProfilesEvent(Integer page, String eventId) {
        super(page, eventId);
    }

    /** The requesting block's tag (the event id). */
    public String getUserId() {
        return eventId;
    }
}
