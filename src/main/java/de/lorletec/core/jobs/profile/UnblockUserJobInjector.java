/*
 * Static setters that assign the ProfileService and session state of an UnblockUserJob by writing
 * its package-private fields.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

public final class UnblockUserJobInjector {
    public static void setProfileService(UnblockUserJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }

    public static void setSettings(UnblockUserJob instance, SessionState sessionState) {
        instance.settings = sessionState;
    }
}
