/*
 * Unblocks one profile through ProfileService and stores the returned blocked-id list on the
 * signed-in user. The same list is the job result, and UnblockUserEvent carries the event id and
 * the unblocked profile id.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import profiles.UnblockUserEvent;
import app.request.BaseRequest;

import java.util.List;

/**
 * Removes the user from the blocked list
 */
public class UnblockUserJob extends BaseJob<List<String>> {

    ProfileService profileService;
    SessionState settings;
    private String blockedProfileId;

    public UnblockUserJob(String blockedProfileId, String eventId) {
        super(eventId);
        this.blockedProfileId = blockedProfileId;
    }

    @Override
    protected BaseRequest<List<String>> createLoader() {
        return new UnblockUserEvent(eventId, blockedProfileId);
    }

    @Override
    protected List<String> loadInBackground() {
        List<String> blockedIds = profileService.unblockUser(blockedProfileId);
        // The local user is updated only after the service call has returned, so a call that
        // throws leaves the stored list as it was.
        settings.getUser().setBlockedIds(blockedIds, true, true);
        return blockedIds;
    }
}
