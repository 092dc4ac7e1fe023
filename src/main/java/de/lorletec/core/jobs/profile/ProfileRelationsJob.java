package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * The first page of a profile's relations (followers) for the profile screen's header; the result
 * is a GetProfilesEvent with the screen's tag.
 */
public class ProfileRelationsJob extends GetFollowersJob {

    public ProfileRelationsJob(ProfileApi.ProfileRequest request, String eventId) {
        super(new ProfileApi.ProfilesRequest(request.profileId, 1, 30), eventId);
    }
}
