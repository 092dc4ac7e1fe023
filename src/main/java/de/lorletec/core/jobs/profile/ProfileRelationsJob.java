package de.lorletec.core.jobs.profile;

import java.util.List;

import app.model.StreamType;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.model.user.Profile;

/**
 * The first page of a profile's relations (its followers, or with FOLLOWING the profiles it
 * follows) for the profile screen's header; the result is a GetProfilesEvent with the screen's tag.
 */
public class ProfileRelationsJob extends GetFollowersJob {

    private final StreamType type;

    public ProfileRelationsJob(ProfileApi.ProfileRequest request, String eventId) {
        super(new ProfileApi.ProfilesRequest(request.profileId, 1, 30), eventId);
        this.type = request.profileApiType;
    }

    @Override
    protected List<Profile> loadInBackground() throws Throwable {
        if (type == StreamType.FOLLOWING) {
            return api.getFollowing(request.profileId, request.page, request.limit).data;
        }
        return super.loadInBackground();
    }
}
