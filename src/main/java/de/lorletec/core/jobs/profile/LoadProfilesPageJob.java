/*
 * Fetches one page of a conversation's members by its id and delivers the data as a
 * GetProfilesEvent tagged with the page.
 */
package de.lorletec.core.jobs.profile;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import events.GetProfilesEvent;

/** A page of a conversation's members (GetProfilesEvent). */
public class LoadProfilesPageJob extends BaseJob<List<Profile>> {
    ConversationApi api;
    private final String conversationId;

    public LoadProfilesPageJob(String conversationId, int page, int limit, boolean unused, RequestParams params, String eventId) {
        super(page, limit, eventId);
        this.conversationId = conversationId;
    }

    @Override
    protected BaseRequest<List<Profile>> createLoader() {
        return new GetProfilesEvent(page, eventId);
    }

    @Override
    protected List<Profile> loadInBackground() {
        // Page and limit come from the base job fields set in the constructor; of the other
        // arguments, only the conversation id is kept.
        return api.getMembers(conversationId, page, limit).data;
    }
}
