/*
 * Background job that deletes a profile through ProfileService using a ProfileApi.ProfileRequest,
 * and reports under its event id with a DeleteProfileActivityEvent built from the request's API
 * type and profile id.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import events.DeleteProfileActivityEvent;
import app.request.BaseRequest;

public class DeleteProfileJob extends BaseJob<Void> {

    /**
     * Transient, so Java serialization leaves it out; it has to be set before loadInBackground
     * runs.
     */
    protected transient ProfileService profileService;

    private final ProfileApi.ProfileRequest profileRequest;

    public DeleteProfileJob(ProfileApi.ProfileRequest profileRequest, String eventId) {
        super(eventId);
        this.profileRequest = profileRequest;
    }

    @Override
    protected BaseRequest<Void> createLoader() {
        return new DeleteProfileActivityEvent(profileRequest.profileApiType, profileRequest.profileId, eventId);
    }

    @Override
    protected Void loadInBackground() {
        profileService.delete(profileRequest);
        return null;
    }

}
