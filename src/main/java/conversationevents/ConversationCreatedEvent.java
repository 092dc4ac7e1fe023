package conversationevents;

import app.request.BaseRequest;
import data.WebRtcCredentials;
import de.lorletec.core.model.conversation.Conversation;

/**
 * The started conversation; for a video call also the credentials of the TURN server.
 */
public class ConversationCreatedEvent extends BaseRequest<Conversation> {
    public WebRtcCredentials credentials;

    public ConversationCreatedEvent(String eventId) {
        super(eventId);
    }
}
