package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

/**
 * Sets profileService and settings. profileService is transient in the job.
 */
public final class UserActivityStreamJobBinder {
  public static void setProfileService(UserActivityStreamJob object, ProfileService var) {
    object.profileService = var;
  }

  public static void setSettings(UserActivityStreamJob object, SessionState var) {
    object.settings = var;
  }
}
