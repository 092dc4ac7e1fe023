/*
 * Static setters that fill AccessIdJob's Gson, ProfileService and SessionState fields from outside
 * the class; all three must be set before the job fetches.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.service.ProfileService;

public final class AccessIdJobBinder {
  public static void setGson(AccessIdJob job, com.google.gson.Gson gson) {
    job.gson = gson;
  }

  public static void setProfileService(AccessIdJob job, ProfileService profileService) {
    job.profileService = profileService;
  }

  public static void setSettings(AccessIdJob job, SessionState settings) {
    job.settings = settings;
  }
}
