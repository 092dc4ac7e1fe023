package app.events.albums;

import java.util.List;

import app.request.BaseRequest;

/** A page of a member's albums. */
public class AlbumsEvent extends BaseRequest<List<de.lorletec.core.model.useractivity.UserActivity>> {
    public AlbumsEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
