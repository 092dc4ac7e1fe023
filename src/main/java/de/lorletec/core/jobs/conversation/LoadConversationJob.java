/*
 * loadInBackground fetches the conversation and, for a video call, fills creds, which createLoader
 * copies onto the ConversationLoadedEvent. With withMessages it also fetches the first page of
 * messages and posts that event itself on the default EventBus instead of returning it.
 */
package de.lorletec.core.jobs.conversation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.request.BaseRequest;
import chatevents.MessagesLoadedEvent;
import conversationevents.ConversationLoadedEvent;
import data.WebRtcCredentials;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads a conversation (ConversationLoadedEvent; a video call brings the TURN credentials) and,
 * with withMessages, its first page of messages (MessagesLoadedEvent).
 */
public class LoadConversationJob extends BaseJob<Conversation> {
    ConversationApi api;
    private final String conversationId;
    private final boolean withMessages;
    private WebRtcCredentials creds;

    public LoadConversationJob(String conversationId, boolean unused, boolean withMessages, RequestParams params, String eventId) {
        super(eventId);
        this.conversationId = conversationId;
        this.withMessages = withMessages;
    }

    @Override
    protected BaseRequest<Conversation> createLoader() {
        ConversationLoadedEvent event = new ConversationLoadedEvent(eventId);
        event.credentials = creds;
        return event;
    }

    @Override
    protected Conversation loadInBackground() {
        Conversation conversation = api.getConversation(conversationId).data;
        // creds stays null for a missing conversation or for one that is not a video call.
        if (conversation != null && conversation.is_video_call) {
            creds = api.getWebRtcCreds().data;
        }
        // Messages are fetched even when the conversation came back null, always page 1 with the
        // other arguments null.
        if (withMessages) {
            MessagesLoadedEvent messages = new MessagesLoadedEvent(eventId);
            try {
                List<UserActivity> list = api.getMessagesForConversation(conversationId, null, null, 1, null).data;
                messages.pageInfo = 1;
                messages.setResult(list);
            } catch (RuntimeException e) {
                messages.setError(e);
            }
            // This event is posted with the same event id before the conversation is returned.
            EventBus.getDefault().post(messages);
        }
        return conversation;
    }
}
