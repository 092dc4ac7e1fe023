package userevents;

import app.request.BaseRequest;

/**
 * Result of changing the account e-mail.
 */
public class UpdateUserEmailEvent extends BaseRequest<Void> {

    public UpdateUserEmailEvent(String eventId) {
        super(eventId);
    }
}
