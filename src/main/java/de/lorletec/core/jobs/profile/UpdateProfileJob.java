package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;

import java.util.List;

import app.api.QueryUtils;
import app.contracts.SessionState;
import app.payment.NameValuePair;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import profiles.UpdateProfileEvent;

/**
 * Sends the changed profile values (and the changed private values) of the user and takes the
 * answer into the stored profile. The result is the new member code when the patch changed it.
 */
public class UpdateProfileJob extends BaseJob<String> {

    protected transient ProfileApi api;
    protected transient SessionState settings;
    protected transient Gson gson;

    protected final String profileId;
    protected List<NameValuePair> changes;
    public List<NameValuePair> changesPrivate;

    public UpdateProfileJob(String profileId, List<NameValuePair> changes, String eventId) {
        super(eventId);
        this.profileId = profileId;
        this.changes = changes;
    }

    /** A job for the fields changed between the two profiles, or null when nothing changed. */
    public static UpdateProfileJob create(UserProfile profile, UserProfile edited, String eventId) {
        List<NameValuePair> changes = ProfileChanges.changesFor(profile, edited);
        return changes.isEmpty() ? null : new UpdateProfileJob(profile.id, changes, eventId);
    }

    public static UpdateProfileJob forProfile(UserProfile profile, UserProfile edited, String eventId) {
        return create(profile, edited, eventId);
    }

    public static UpdateProfileJob patch(List<NameValuePair> changes, String profileId, String eventId) {
        return new UpdateProfileJob(profileId, changes, eventId);
    }

    @Override
    protected BaseRequest<String> createLoader() {
        return new UpdateProfileEvent(eventId);
    }

    @Override
    protected String loadInBackground() throws Throwable {
        String code = null;
        if (changes != null && !changes.isEmpty()) {
            Profile profile = api.update(profileId, QueryUtils.toJsonRequestBody(gson, changes)).data;
            if (profile != null) {
                settings.updateFromProfile(profile, true, true);
            }
            for (NameValuePair change : changes) {
                if ("/member_id".equals(change.path)) {
                    code = (String) change.value;
                }
            }
        }
        if (changesPrivate != null && !changesPrivate.isEmpty()) {
            api.updatePrivateInfo(profileId, QueryUtils.toJsonRequestBody(gson, changesPrivate));
        }
        onSaved();
        return code;
    }

    /** Runs after the patches went through. */
    protected void onSaved() {
    }
}
