/*
 * Static setters that assign a ProfileRefreshJob's ProfileApi, SessionState and SettingsManager
 * fields; setSettingsStore writes the settingsManager field.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.settings.SettingsManager;

public final class ProfileSettingsJobBinder {
  public static void setProfileApi(ProfileRefreshJob job, ProfileApi profileApi) {
    job.profileApi = profileApi;
  }

  public static void setSettings(ProfileRefreshJob job, SessionState settings) {
    job.settings = settings;
  }

  public static void setSettingsStore(ProfileRefreshJob job, SettingsManager settingsManager) {
    job.settingsManager = settingsManager;
  }
}
