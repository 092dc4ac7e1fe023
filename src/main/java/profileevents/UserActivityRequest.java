package profileevents;

import app.request.BaseRequest;

/**
 * A page of a profile's activity stream.
 */
public class UserActivityRequest extends BaseRequest<java.util.List<de.lorletec.core.model.useractivity.UserActivity>> {
    public UserActivityRequest(Integer page, String eventId) {
        super(page, eventId);
    }
}
