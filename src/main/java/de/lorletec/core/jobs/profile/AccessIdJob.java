/*
 * Turns a change in a profile's workout access code into one create, update or delete call, and
 * mirrors the outcome in the session's map from code to server id. createForProfiles compares the
 * old and new profile and either picks the mode or returns null. fetchResult runs the call, and
 * its result is always null. The service, settings and Gson fields are used without checks, so
 * they must be set before the job runs.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.AccessId;
import app.request.BaseRequest;
import okhttp3.RequestBody;
import profileevents.UpdateAccessIdEvent;
import app.payment.NameValuePair;
import app.util2.StringUtils;
import app.util2.StringUtils2;

public class AccessIdJob extends BaseJob<AccessId> {

    protected ProfileService profileService;
    protected SessionState settings;
    protected Gson gson;

    /**
     * The code sent to the server; null for a delete.
     */
    private String access_code;
    /**
     * Server id of the existing access id; null for a create, since nothing exists yet.
     */
    private String modelId;
    /**
     * 1 create, 2 update, 3 delete; any other value makes fetchResult do nothing.
     */
    private int mode;

    public AccessIdJob(String access_code, String modelId, int mode, String eventId) {
        super(eventId);
        this.access_code = access_code;
        this.modelId = modelId;
        this.mode = mode;
    }

    /**
     * The first argument is the old profile and the second the new. Example: old "A" and new "B"
     * give mode 2 with code "B" and the old api id; equal codes give null.
     */
    public static AccessIdJob createForProfiles(UserProfile profile, UserProfile other, String eventId) {
        // if both are empty we have nothing to do
        if (StringUtils2.isEmpty(profile.fitnessFacility.workoutId) && StringUtils2.isEmpty(other.fitnessFacility.workoutId)){
            return null;
        }

        // from empty to created id
        if (StringUtils2.isEmpty(profile.fitnessFacility.workoutId) && !StringUtils2.isEmpty(other.fitnessFacility.workoutId)) {
            return new AccessIdJob(other.fitnessFacility.workoutId, null, 1, eventId);
        }

        // we had an access code and now do not have one? delete
        if (!StringUtils2.isEmpty(profile.fitnessFacility.workoutId) && StringUtils2.isEmpty(other.fitnessFacility.workoutId)) {
            return new AccessIdJob(null, profile.fitnessFacility.workoutApiId, 3, eventId);
        }

        // update existing id
        if (!StringUtils.areEqual(profile.fitnessFacility.workoutId, other.fitnessFacility.workoutId)) {
            return new AccessIdJob(other.fitnessFacility.workoutId, profile.fitnessFacility.workoutApiId, 2, eventId);
        }
        return null;
    }

    @Override
    protected BaseRequest<AccessId> newRequest() {
        UpdateAccessIdEvent r = new UpdateAccessIdEvent(eventId);
        r.mode = mode;
        return r;
    }

    @Override
    protected AccessId fetchResult() {
        switch (mode) {
            // create
            case 1: {
                AccessId created = profileService.createAccessId(new AccessId(access_code, "workout"));
                // Keyed by the code the client sent and valued by the id the server assigned.
                settings.getAccessIds().put(access_code, created._id);
                break;
            }
            // update
            case 2: {
                RequestBody body = NameValuePair.toFormBody(gson, "access_code", access_code);
                // No form body means nothing is sent, and the map is left as is.
                if (body == null) return null;
                profileService.updateAccessId(modelId, body);
                settings.getAccessIds().put(access_code, modelId);
                break;
            }
            // delete
            case 3: {
                profileService.deleteAccessId(modelId);
                // Removes one entry whose value is the deleted id, whatever its key.
                settings.getAccessIds().values().remove(modelId);
                // the empty entry clears the stored workout code and id (see the map's put)
                settings.getAccessIds().put("", null);
            }
        }

        return null;
    }
}
