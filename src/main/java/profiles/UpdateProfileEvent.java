package profiles;

import app.request.BaseRequest;

/**
 * Result of a profile update. data carries the new code when saving changed it.
 */
public class UpdateProfileEvent extends BaseRequest<String> {

    public UpdateProfileEvent(String eventId) {
        super(eventId);
    }
}
