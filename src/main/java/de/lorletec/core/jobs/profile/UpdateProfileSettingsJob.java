/*
 * Runs a background job that can save a chosen studio to the user's profile and then hands back
 * the chosen poi. The builder fills every job field on one instance before build. When both
 * savePoi and loggedIn are set, loadInBackground patches the studio to poiId through the profile
 * API and refreshes session state from the returned profile. The job's result is always the poi
 * given to the builder, whether or not a request was sent. createLoader supplies the request event
 * under the job's event id.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;

import app.contracts.SessionState;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.ui.profile.PoiSelectMode;
import de.lorletec.ui.profile.ProfilePoi;
import profiles.UpdateProfileSettingsEvent;

/**
 * Saves the picked studio as the user's studio (profile settings) and returns the picked poi.
 * Without a login nothing is sent; the poi is only returned. A studio saved in pick_and_save_at_login mode ends the
 * forced studio selection at the start.
 */
public class UpdateProfileSettingsJob extends BaseJob<ProfilePoi> {

    /**
     * None of these three fields is set by the builder or constructor, yet the save path in
     * loadInBackground calls into api and settings.
     */
    protected transient ProfileApi api;
    protected transient SessionState settings;
    protected transient Gson gson;

    private boolean savePoi;
    private String poiId;
    private boolean loggedIn;
    private PoiSelectMode mode;
    private String userId;
    private ProfilePoi poi;

    private UpdateProfileSettingsJob(String eventId) {
        super(eventId);
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseRequest<ProfilePoi> createLoader() {
        return new UpdateProfileSettingsEvent(eventId);
    }

    @Override
    protected ProfilePoi loadInBackground() throws Throwable {
        // Both flags must be true: with either one false, no request is made and the poi comes
        // back untouched.
        if (savePoi && loggedIn) {
            UserSettings userSettings = new UserSettings();
            userSettings.studio = poiId;
            // The patch comes from a fresh UserSettings holding only the studio id, so only the
            // studio is replaced; when data is null, session state and the forced-picker flag are
            // left as they were.
            Profile profile = api.update(userId, UserSettings.patchStudioReplace(gson, userSettings)).data;
            if (profile != null) {
                settings.updateFromProfile(profile, true, true);
                // the studio picked at the start is saved: later starts no longer force the picker
                if (mode == PoiSelectMode.pick_and_save_at_login) {
                    prefs.clearForceSelectPoiAtLogin();
                }
            }
        }
        // Returned on every path, including after a save, so callers get the same poi they passed
        // in.
        return poi;
    }

    /**
     * Writes straight into the single job created in the constructor, so build returns that same
     * object and a setter called after build still changes the job.
     */
    public static class Builder {
        private final UpdateProfileSettingsJob job;

        Builder(String eventId) {
            job = new UpdateProfileSettingsJob(eventId);
        }

        public Builder savePoi(boolean savePoi) {
            job.savePoi = savePoi;
            return this;
        }

        public Builder poiId(String poiId) {
            job.poiId = poiId;
            return this;
        }

        public Builder loggedIn(boolean loggedIn) {
            job.loggedIn = loggedIn;
            return this;
        }

        public Builder mode(PoiSelectMode mode) {
            job.mode = mode;
            return this;
        }

        public Builder userId(String userId) {
            job.userId = userId;
            return this;
        }

        public Builder poi(ProfilePoi poi) {
            job.poi = poi;
            return this;
        }

        public UpdateProfileSettingsJob build() {
            return job;
        }
    }
}
