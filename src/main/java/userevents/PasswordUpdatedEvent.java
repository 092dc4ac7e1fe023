package userevents;

import app.request.BaseRequest;

/**
 * Result of changing the password. message holds a text the server sent instead of a plain
 * success.
 */
public class PasswordUpdatedEvent extends BaseRequest<Void> {

    public String message;

    public PasswordUpdatedEvent(String eventId) {
        super(eventId);
    }
}
