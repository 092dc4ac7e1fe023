package events;

import app.request.BaseRequest;

/**
 * Result of a change of the profile settings.
 */
public class ProfileUpdateEvent extends BaseRequest<Object> {

    public ProfileUpdateEvent(String eventId) {
        super(eventId);
    }
}
