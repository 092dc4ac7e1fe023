/*
 * Static setters that assign UserActivityStreamJob's ProfileService and SessionState before it
 * runs.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

public final class UserActivityStreamJobBinder {
  public static void setProfileService(UserActivityStreamJob job, ProfileService profileService) {
    job.profileService = profileService;
  }

  public static void setSettings(UserActivityStreamJob job, SessionState settings) {
    job.settings = settings;
  }
}
