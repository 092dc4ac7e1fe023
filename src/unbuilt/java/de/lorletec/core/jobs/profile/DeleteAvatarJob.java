/*
 * Job that removes the avatar through ProfileService.deleteAvatar and answers with a
 * DeleteAvatarRequest under the job's event id.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import events.DeleteAvatarRequest;
import app.request.BaseRequest;

/**
 * Deletes the avatar picture
 */
public class DeleteAvatarJob extends BaseJob<Void> {

    /**
     * Package-visible so an injector can set it; it must be set before loadInBackground runs.
     */
    ProfileService profileService;
    SessionState settings;

    @Override
    protected BaseRequest<Void> createLoader() {
        return new DeleteAvatarRequest(eventId);
    }

    @Override
    protected Void loadInBackground() {
        profileService.deleteAvatar();
        return null;
    }

}
