package events;

import app.request.BaseRequest;

/**
 * Result of deleting the avatar.
 */
public class DeleteAvatarRequest extends BaseRequest<Void> {

    public DeleteAvatarRequest(String eventId) {
        super(eventId);
    }
}
