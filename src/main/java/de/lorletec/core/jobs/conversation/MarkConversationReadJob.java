/*
 * Sends one JSON body to ConversationApi.status and returns null. The cast in the constructor
 * picks the String overload of the parent constructor for a null event id.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Marks a conversation as read (api/conversation/status); nobody waits for the answer. */
public class MarkConversationReadJob extends BaseJob<Void> {
    ConversationApi api;
    private final String conversationId;

    public MarkConversationReadJob(String conversationId, RequestParams params) {
        super((String) null);
        this.conversationId = conversationId;
    }

    @Override
    protected Void runOperation() {
        // The body is built by concatenation: the conversation id c1 gives
        // {"conversation":"c1","read":true}.
        api.status(RequestBody.create(MediaType.get("application/json"),
                "{\"conversation\":\"" + conversationId + "\",\"read\":true}"));
        return null;
    }
}
