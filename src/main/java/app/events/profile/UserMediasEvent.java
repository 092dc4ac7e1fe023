package app.events.profile;

import java.util.List;

import app.request.BaseRequest;

/** A page of a member's posts with media (PostStreamJob). */
public class UserMediasEvent extends BaseRequest<List<de.lorletec.core.model.useractivity.UserActivity>> {
    public UserMediasEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
