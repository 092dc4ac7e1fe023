/*
 * Fetches the user's conversations in one project through ConversationApi. fetchResult supplies
 * the list, and newRequest supplies the Event that carries it under the job's event id.
 */
package de.lorletec.core.jobs.conversation;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.conversation.Conversation;

/**
 * Loads the conversations of the user in the project and posts them as an {@link Event}.
 */
public class ConversationsJob extends BaseJob<List<Conversation>> {

    ConversationApi api;

    private final String projectId;
    private final String profileId;

    public ConversationsJob(String projectId, String profileId, String eventId) {
        super(eventId);
        this.projectId = projectId;
        this.profileId = profileId;
    }

    @Override
    protected BaseRequest<List<Conversation>> newRequest() {
        return new Event(eventId);
    }

    @Override
    protected List<Conversation> fetchResult() {
        // The API takes the profile id first and the project id second, the reverse of the
        // constructor's order.
        return api.getConversations(profileId, projectId).data;
    }

    /** The conversations, in data. */
    public static class Event extends BaseRequest<List<Conversation>> {
        public Event(String eventId) {
            super(eventId);
        }
    }
}
