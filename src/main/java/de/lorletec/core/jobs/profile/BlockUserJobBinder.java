package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

/**
 * Fills both dependencies. fetchResult uses each of them without a null check.
 */
public final class BlockUserJobBinder {
  public static void setProfileService(BlockUserJob object, ProfileService var) {
    object.profileService = var;
  }

  public static void setSettings(BlockUserJob object, SessionState var) {
    object.settings = var;
  }
}
