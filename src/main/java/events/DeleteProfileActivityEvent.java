package events;

import app.model.StreamType;
import app.request.BaseRequest;

/**
 * Posted when an item of a profile list (follower, activity) was deleted.
 */
public class DeleteProfileActivityEvent extends BaseRequest<Void> {
    public final StreamType type;
    public final String profileId;

    public DeleteProfileActivityEvent(StreamType type, String profileId, String eventId) {
        super(eventId);
        this.type = type;
        this.profileId = profileId;
    }
}
