package events;

import app.request.BaseRequest;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * The message posted to a conversation (as the server stored it).
 */
public class MessageReceivedEvent extends BaseRequest<UserActivity> {
    public MessageReceivedEvent(String eventId) {
        super(eventId);
    }
}
