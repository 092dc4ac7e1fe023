/*
 * Queries the user's friends through ProfileApi and returns the data list of the response.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import app.request.BaseRequest;
import profileevents.FriendsRequest;
import app.util2.StringUtils2;

import java.util.List;

public class FriendsQueryJob extends BaseJob<List<Profile>> {
    ProfileApi profileService;

    private final String query;

    public FriendsQueryJob(String query, String eventId) {
        super(eventId);
        this.query = query;
    }

    @Override
    protected BaseRequest<List<Profile>> newRequest() {
        return new FriendsRequest(eventId);
    }

    @Override
    protected List<Profile> fetchResult() {
        // An empty query sends no text and no fields; otherwise the text is sent with the
        // username, first_name and last_name fields.
        if (StringUtils2.isEmpty(query)) {
            return profileService.queryFriends(null, null).data;
        }
        return profileService.queryFriends(query, "username,first_name,last_name").data;
    }
}
