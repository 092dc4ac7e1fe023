/*
 * Static setters that fill the package-visible dependencies of a ProfileBaseJob: AuthDataStore,
 * Gson, ProfileService, ProjectApi, SessionState and SettingsManager. Each method writes exactly
 * one field and does nothing else, so the calls can be made in any order. Any field a job reads
 * must be set before that job runs.
 */
package de.lorletec.core.jobs.profile;

import com.google.gson.Gson;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.core.settings.SettingsManager;
import app.contracts.SessionState;

public final class BaseJobInjector {
    public static void injectAuthDataStore(ProfileBaseJob target, AuthDataStore authDataStore) {
        target.authDataStore = authDataStore;
    }

    public static void injectGson(ProfileBaseJob target, Gson gson) {
        target.gson = gson;
    }

    public static void injectProfileService(ProfileBaseJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void injectProjectApi(ProfileBaseJob target, ProjectApi projectApi) {
        target.projectApi = projectApi;
    }

    public static void injectSettings(ProfileBaseJob target, SessionState settings) {
        target.settings = settings;
    }

    public static void injectSettingsManager(ProfileBaseJob target, SettingsManager settingsManager) {
        target.settingsManager = settingsManager;
    }
}
