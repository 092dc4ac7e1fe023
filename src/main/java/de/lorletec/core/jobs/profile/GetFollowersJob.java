/*
 * Fetches one page of the followers of request.profileId and delivers it as a GetProfilesEvent
 * tagged with the page number.
 */
package de.lorletec.core.jobs.profile;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import events.GetProfilesEvent;

/**
 * Loads one page of the followers of a profile.
 */
public class GetFollowersJob extends BaseJob<List<Profile>> {

    protected transient ProfileApi api;

    protected final ProfileApi.ProfilesRequest request;

    public GetFollowersJob(ProfileApi.ProfilesRequest request, String eventId) {
        // Page and limit go both to the base job, which tags the event, and stay in the request
        // for the API call; a null request fails here.
        super(request.page, request.limit, eventId);
        this.request = request;
    }

    @Override
    protected BaseRequest<List<Profile>> createLoader() {
        return new GetProfilesEvent(page, eventId);
    }

    @Override
    protected List<Profile> loadInBackground() throws Throwable {
        return api.getFollowers(request.profileId, request.page, request.limit).data;
    }
}
