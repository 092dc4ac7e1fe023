/*
 * Sends the given name-value pairs as a JSON body to the profile update call and, when the answer
 * holds a profile, writes it into the session before returning it. The result is delivered through
 * a LoadScoringEvent carrying the job's event id.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;

import java.util.List;

import app.contracts.SessionState;
import app.payment.NameValuePair;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import events.LoadScoringEvent;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Saves the EGYM Wellpass TAN on the profile and stores the answered profile as the app's profile; the answer comes as
 * a {@link LoadScoringEvent}.
 */
public class WellpassTanJob extends BaseJob<Profile> {
    /**
     * Neither these fields nor the session are set by the constructor; they must be assigned
     * before runOperation runs.
     */
    ProfileApi api;
    Gson gson;
    SessionState settings;
    private final List<NameValuePair> parameters;
    private final String profileId;

    private WellpassTanJob(List<NameValuePair> parameters, String profileId, String eventId) {
        super(eventId);
        this.parameters = parameters;
        this.profileId = profileId;
    }

    public static WellpassTanJob create(List<NameValuePair> parameters, String profileId, String eventId) {
        return new WellpassTanJob(parameters, profileId, eventId);
    }

    @Override
    protected BaseRequest<Profile> createCallback() {
        return new LoadScoringEvent(eventId);
    }

    @Override
    protected Profile runOperation() throws Throwable {
        // The list is serialized with Gson as it is, unlike UpdateProfileJob, which goes through
        // QueryUtils.toJsonRequestBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(parameters));
        Profile profile = api.update(profileId, body).data;
        // A null answer skips the session update but is still returned, so the event then carries
        // null.
        if (profile != null) {
            settings.updateFromProfile(profile, true, true);
        }
        return profile;
    }
}
