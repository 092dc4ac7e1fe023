package conversationevents;

import app.request.BaseRequest;
import data.WebRtcCredentials;
import de.lorletec.core.model.conversation.Conversation;

/** A loaded conversation; for a video call also the credentials of the TURN server. */
public class ConversationLoadedEvent extends BaseRequest<Conversation> {
    public WebRtcCredentials credentials;

    public ConversationLoadedEvent(String eventId) {
        super(eventId);
    }
}
