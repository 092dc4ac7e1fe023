/*
 * Static setters that place a ProfileService and a SessionState into the package-visible fields of
 * an UpdateAvatarJob, one field per call.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

public final class ProfileJobInjector3 {
    public static void injectProfileService(UpdateAvatarJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void injectSettings(UpdateAvatarJob target, SessionState settings) {
        target.settings = settings;
    }
}
