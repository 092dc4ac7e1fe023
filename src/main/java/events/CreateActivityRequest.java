package events;

import app.request.BaseRequest;
import de.lorletec.core.model.useractivity.UserActivity;
import app.model.StreamType;

/**
 * The activity posted on a profile, with its kind and the profile it was posted on.
 */
public class CreateActivityRequest extends BaseRequest<UserActivity> {
    public final StreamType activityType;
    public final String profileId;

    public CreateActivityRequest(StreamType activityType, String profileId, String eventId) {
        super(eventId);
        this.activityType = activityType;
        this.profileId = profileId;
    }
}
