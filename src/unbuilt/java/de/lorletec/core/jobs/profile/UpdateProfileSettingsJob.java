/*
 * Updates the user's studio choice and the settings that depend on it. With the delete flag, the
 * job clears the studio and sub-project from the stored user data and profile, reloads the main
 * project's data and can reset the health check flags. Otherwise it loads the given studio's
 * project settings, can patch the remote profile and recomputes the health check flags. Both paths
 * collect dirty flags from a shared ProjectSettingsLoadResult and from the job's two pending
 * fields, then save user data and the profile at most once each. Last, it rewrites the share URLs
 * and the QR check-in entry in preferences with a single apply.
 */
package de.lorletec.core.jobs.profile;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.lorletec.BuildConfig;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.project.ProjectDataModel;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.common.utils.Compare;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.db.Settings;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.profile.event.OnUpdateProfileSettingsEvent;
import de.lorletec.core.jobs.project.GetProjectDataJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.core.settings.AuthDataStore;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * Replaces or removes the user's studio and updates the stored project, health check and share settings.
 */
public class UpdateProfileSettingsJob extends LSJob<Profile> {

    @Inject
    HealthService healthService;

    @Inject
    PoiService poiService;

    @Inject
    ProjectService projectService;

    @Inject
    ProfileService profileService;

    @Inject
    Settings settings;

    @Inject
    AuthDataStore authDataStore;

    @Inject
    Gson gson;

    @Inject
    SportrickApi sportrickApi;

    /**
     * These three fields are read only by the tail of execute, which runs when jobParams is null.
     */
    private UserSettings userSettings;
    private String profileId;
    private RequestBody settingsPatch;

    /**
     * Dirty flags set by execute and updateHealthCheckFlags. Together with the result's own flags,
     * they decide whether user data and the user profile are saved.
     */
    private boolean pendingUpdateUserData;
    private boolean pendingUpdateUser;

    public UpdateProfileSettingsJob(UpdateProfileSettingsParams params) {
        super(params);
    }

    @Override
    protected BaseEventIdJobEvent<Profile> createEvent() {
        // The completion event uses the same eventId that is also passed to the nested project
        // data and studio loading calls.
        return new OnUpdateProfileSettingsEvent(eventId);
    }

    @Override
    protected Profile execute() {
        SubProjectSettings spSettings;
        boolean qrEnabled = false;
        Profile profile = null;
        if (jobParams != null) {
            // Both flags are cleared at the start, so the saves below reflect only this run's
            // changes.
            pendingUpdateUser = pendingUpdateUserData = false;
            // The calls in both branches fill this result; its pending flags and share URLs are
            // read after the branches.
            ProjectSettingsLoadResult result = new ProjectSettingsLoadResult();
            UpdateProfileSettingsParams params = (UpdateProfileSettingsParams) jobParams;
            // remove the studio or replace it with the given one
            if (params.deleteStudio) {
                if (params.updateProfile) {
                    // The remote patch is sent only when updateProfile is set; otherwise profile
                    // stays null and null is returned.
                    profile = profileService.updateProfile(params.profileId, UserSettings.patchStudioDelete(), false);
                }
                // clear the studio from the user data
                if (settings.getUserData().clearStudio()) {
                    pendingUpdateUserData = true;
                }
                // clear the stored studio
                if (!Empty.isEmpty(settings.getUserProfile().studio)) {
                    settings.getUserProfile().studio = null;
                    pendingUpdateUser = true;
                }

                // The main project data is reloaded only while a sub-project id is still stored.
                if (!Empty.isEmpty(settings.getUserProfile().subProjectId)) {
                    // reload the main project data
                    JobParams projectParams = GetProjectDataJob.createParams(eventId)
                            .withProjectIds(settings.getProject().id, null)
                            .withProjectFields(PoiService.getProjectFields());
                    ProjectDataModel model = projectService.getProjectData((GetProjectDataJob.GetProjectDataJobParams) projectParams);
                    // With studio-bound builds, removing the studio turns the feature off in the
                    // reloaded settings, and the token is cleared further down.
                    if (BuildConfig.SPORTRICK_BY_STUDIO && model.e != null) {
                        model.e.enableSportrick = false;
                    }
                    settings.setProjectData(model, true);
                    settings.getUserData().applySubProjectSettings(model.e, result);
                }
                // This must run before subProjectId is cleared below. updateHealthCheckFlags then
                // sees a stored sub-project with no new settings and rechecks the main project's
                // document. With the id already null, the outer condition there fails and no
                // recheck happens.
                if (params.updateHealthCheck) {
                    updateHealthCheckFlags(null, null, params);
                }
                if (!Empty.isEmpty(settings.getUserProfile().subProjectId)) {
                    settings.getUserProfile().subProjectId = null;
                    pendingUpdateUser = true;
                }

                if (BuildConfig.SPORTRICK_BY_STUDIO) {
                    authDataStore.setSportrickToken(null);
                }
            } else {
                // Loads the studio's point of interest. The call also receives settings, prefs and
                // result, so it can update them, and the same result drives the saves and share
                // URLs below.
                Poi poi = poiService.loadProjectSettings(eventId, params.studioId, settings.getProject().id,
                        projectService.getApi(), authDataStore,
                        settings, sportrickApi,
                        prefs, result);

                // A fresh UserSettings holding only the new studio is the source of the replace
                // patch.
                UserSettings userSettings = new UserSettings();
                userSettings.setStudio(poi);

                if (params.updateProfile) {
                    profile = profileService.updateProfile(params.profileId, UserSettings.patchStudioReplace(gson, userSettings), false);
                }

                spSettings = poi.getSubProjectSettings();

                if (params.updateHealthCheck) {
                    updateHealthCheckFlags(poi, spSettings, params);
                }
                // QR check-in counts as enabled only when the new sub-project turns it on; after a
                // delete, qrEnabled stays false.
                qrEnabled = spSettings != null && spSettings.enableQRCodeCheckIn;
            }

            // Each save runs only if something changed, whether flagged by the loading calls
            // through result or by this job.
            if (result.pendingUpdateUserData || pendingUpdateUserData) {
                settings.saveUserData();
            }
            if (result.pendingUpdateUserProfile || pendingUpdateUser) {
                settings.saveUserProfile();
            }

            SharedPreferences.Editor editor = null;
            // An empty URL removes the stored key rather than storing an empty value.
            if (BuildConfig.PROJECT_SHARE_URLS) {
                editor = prefs.edit();
                if (Empty.isEmpty(result.itunes_url)) {
                    editor.remove("SHARE_ITUNES");
                } else {
                    editor.putString("SHARE_ITUNES", result.itunes_url);
                }
                if (Empty.isEmpty(result.google_play_url)) {
                    editor.remove("SHARE_GPLAY");
                } else {
                    editor.putString("SHARE_GPLAY", result.google_play_url);
                }
            }

            // Example: the old studio enabled QR check-in and the new one has no sub-project
            // settings, so qrEnabled is false and the stored flag is removed.
            if (!qrEnabled && prefs.getBool("QR_CHECKIN_ENABLED")) {
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove("QR_CHECKIN_ENABLED");
            }
            // The editor is created only when needed, so it stays null when share URLs are off and
            // no QR flag had to be removed.
            if (editor != null) {
                editor.apply();
            }
            return profile;
        }

        // update user profile
        if (settingsPatch == null) {
            settingsPatch = UserSettings.patchStudioReplace(gson, userSettings);
        }
        return profileService.updateProfile(profileId, settingsPatch, true);
    }

    private void updateHealthCheckFlags(Poi poi, SubProjectSettings spSettings, UpdateProfileSettingsParams params) {
        UserProfile profile = settings.getUserProfile();

        // Without a profile update, the flags are reset to false instead of recomputed, and
        // pendingUpdateUser is set only for a flag that actually changes.
        if (!params.updateProfile) {
            // reset everything that signaled our access

            if (profile.healthCheckExists) {
                profile.healthCheckExists = false;
                pendingUpdateUser = true;
            }
            if (profile.coursesAccess) {
                profile.coursesAccess = false;
                pendingUpdateUser = true;
            }
            return;
        }

        // the active HC course
        if (profile.updateHealthCourses(poi != null ? (Compare.stringsEqual(poi.getId(), settings.getUserData().studioId) ? profile.healthCoursesExist : healthService.coursesExist(poi.getId())) : false)) {
            pendingUpdateUser = true;
        }

        // check if we have a project id or if we removed a studio
        boolean noProjectSettings = poi == null || spSettings == null || Empty.isEmpty(spSettings.id);
        // nothing to do if there was and is no project, or if the stored project did not change
        if ((!Empty.isEmpty(profile.subProjectId) || !noProjectSettings)
                && (Empty.isEmpty(profile.subProjectId) || poi == null || spSettings == null || !profile.subProjectId.equals(spSettings.id))) {
            // The sub-project was removed, so the flag is recomputed against the main project's
            // id.
            if (!Empty.isEmpty(profile.subProjectId) && noProjectSettings) {
                boolean isHealthCheckEnabled = settings.getProject().enableHC;

                if (isHealthCheckEnabled) { // check for document only if set in the app
                    isHealthCheckEnabled = healthService.healthCheckExist(profile.userId, settings.getProject().id);
                }

                if (!Compare.booleansEqual(profile.healthCheckExists, isHealthCheckEnabled)) {
                    profile.healthCheckExists = isHealthCheckEnabled;
                    pendingUpdateUser = true;
                }

            } else {

                boolean hcDefault = settings.getProject().enableHC;// default app settings
                boolean hcEnabled = hcDefault;
                String projectId = profile.projectId;// default user settings

                // By the outer condition, this branch is reached only with a new sub-project that
                // has an id, so its settings override the app defaults.
                if (poi != null && spSettings != null) {
                    projectId = spSettings.id;
                    hcEnabled = spSettings.isHCEnabled();// project indicates true/false so we should override the default settings
                }

                // Example: the app enables the health check but the project disables it, so the
                // stored flag is cleared without a service call. If both are disabled, nothing
                // changes.
                if (hcDefault && !hcEnabled) { // enabled in the app but disabled by the project
                    if (profile.healthCheckExists) {
                        profile.healthCheckExists = false;
                        pendingUpdateUser = true;
                    }
                } else if (hcEnabled) { // enabled - check the project
                    // check if user has downloaded health check document
                    boolean documentExists = healthService.healthCheckExist(profile.userId, projectId);
                    if (!Compare.booleansEqual(profile.healthCheckExists, documentExists)) {
                        profile.healthCheckExists = documentExists;
                        pendingUpdateUser = true;
                    }
                }

            }
        }
    }

    /**
     * Builder-style parameters. studioId is used only when deleteStudio is false, and
     * updateProfile has no setter here.
     */
    public static class UpdateProfileSettingsParams extends JobParams {

        public String studioId;
        public boolean updateProfile;
        public boolean updateHealthCheck;
        public boolean deleteStudio;

        public UpdateProfileSettingsParams(String eventId) {
            super(eventId);
        }

        /**
         * Clear stored studio data
         */
        public UpdateProfileSettingsParams withStudioDelete() {
            this.deleteStudio = true;
            return this;
        }

        public UpdateProfileSettingsParams withStudioId(String studioId) {
            this.studioId = studioId;
            return this;
        }

        public UpdateProfileSettingsParams withHealthCheck(boolean updateHC) {
            this.updateHealthCheck = updateHC;
            return this;
        }

        /**
         * The job copies the params' tag, so it can be found by the same tag as its params.
         */
        @Override
        public UpdateProfileSettingsJob createJob() {
            UpdateProfileSettingsJob job = new UpdateProfileSettingsJob(this);
            job.setTag(tag);
            return job;
        }
    }

    /**
     * Entry point for callers, which then chain the with-methods before createJob.
     */
    public static UpdateProfileSettingsParams createParams(String eventId) {
        return new UpdateProfileSettingsParams(eventId);
    }
}
