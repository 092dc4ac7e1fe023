/*
 * Fetches one page of a POI's profiles. The request supplies the POI id, page and limit to both
 * the base job and the api call, and its page is posted again in the OnGetProfilesEvent.
 */
package de.lorletec.core.jobs.poi;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.profile.event.OnGetProfilesEvent;
import de.lorletec.core.model.user.Profile;

/**
 * Loads one page of the members of a studio.
 */
public class GetPoiProfilesJob extends LSJob<List<Profile>> {

    PoiApi api;

    private final PoiApi.ProfilesRequest request;

    public GetPoiProfilesJob(PoiApi.ProfilesRequest request, String eventId) {
        // request must not be null, since its page and limit are read before it is stored.
        super(request.page, request.limit, eventId);
        this.request = request;
    }

    @Override
    protected BaseEventIdJobEvent<List<Profile>> createEvent() {
        return new OnGetProfilesEvent(request.page, eventId);
    }

    @Override
    protected List<Profile> runOperation() throws Throwable {
        return api.getProfiles(request.poiId, request.page, request.limit).data;
    }
}
