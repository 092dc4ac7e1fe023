package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

/**
 * Fills AccessIdJob's dependencies. gson is used only in update mode.
 */
public final class AccessIdJobBinder {
  public static void setGson(AccessIdJob object, com.google.gson.Gson var) {
    object.gson = var;
  }

  public static void setProfileService(AccessIdJob object, ProfileService var) {
    object.profileService = var;
  }

  public static void setSettings(AccessIdJob object, SessionState var) {
    object.settings = var;
  }
}
