/*
 * Static setters that assign BlockUserJob's ProfileService and SessionState, which fetchResult
 * uses without null checks.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

public final class BlockUserJobBinder {
  public static void setProfileService(BlockUserJob job, ProfileService profileService) {
    job.profileService = profileService;
  }

  public static void setSettings(BlockUserJob job, SessionState settings) {
    job.settings = settings;
  }
}
