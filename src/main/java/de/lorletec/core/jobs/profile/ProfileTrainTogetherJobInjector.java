/*
 * Two static setters that assign the ProfileApi and session state used by ProfileTrainTogetherJob
 * straight into its package-private fields.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ProfileApi;

public final class ProfileTrainTogetherJobInjector {
    public static void setApi(ProfileTrainTogetherJob instance, ProfileApi profileApi) {
        instance.api = profileApi;
    }

    public static void setSettings(ProfileTrainTogetherJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }
}
