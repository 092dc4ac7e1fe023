/*
 * Static setters that write the ProfileApi and session state into a ProfileWorkoutJob's
 * package-private fields.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ProfileApi;

public final class ProfileWorkoutJobInjector {
    public static void setApi(ProfileWorkoutJob instance, ProfileApi profileApi) {
        instance.api = profileApi;
    }

    public static void setSettings(ProfileWorkoutJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }
}
