/*
 * A request whose typed result is one page of a profile's activities.
 */
package profileevents;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * A page of a profile's activities.
 */
public class GetProfileActivitiesEvent extends BaseRequest<List<UserActivity>> {
    public GetProfileActivitiesEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
