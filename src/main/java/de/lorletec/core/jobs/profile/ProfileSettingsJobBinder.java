package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.settings.SettingsManager;

/**
 * Binds a ProfileRefreshJob. setSettingsStore fills its settingsManager field.
 */
public final class ProfileSettingsJobBinder {
  public static void setProfileApi(ProfileRefreshJob object, ProfileApi var) {
    object.profileApi = var;
  }

  public static void setSettings(ProfileRefreshJob object, SessionState var) {
    object.settings = var;
  }

  public static void setSettingsStore(ProfileRefreshJob object, SettingsManager var) {
    object.settingsManager = var;
  }
}
