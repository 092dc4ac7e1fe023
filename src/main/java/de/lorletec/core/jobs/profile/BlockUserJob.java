/*
 * Blocks one profile through the profile service, stores the blocked-id list the server returns in
 * the settings store, then returns that same list.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.request.BaseRequest;
import profileevents.BlockUserRequest;

import java.util.List;

public class BlockUserJob extends BaseJob<List<String>> {

    ProfileService profileService;
    SessionState settings;

    private final String blockedProfileId;

    public BlockUserJob(String blockedProfileId, String eventId) {
        super(eventId);
        this.blockedProfileId = blockedProfileId;
    }

    @Override
    protected BaseRequest<List<String>> newRequest() {
        return new BlockUserRequest(eventId);
    }

    @Override
    protected List<String> fetchResult() {
        List<String> ids = profileService.blockUser(blockedProfileId);
        // Saved before returning, so the stored list is exactly the one the server returned.
        settings.getSettingsStore().saveBlockedUsers(ids, true, true);
        return ids;
    }
}
