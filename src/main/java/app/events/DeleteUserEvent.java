package app.events;

import app.request.BaseRequest;

/**
 * Result of the account deletion.
 */
public class DeleteUserEvent extends BaseRequest<Void> {

    public DeleteUserEvent(String eventId) {
        super(eventId);
    }
}
