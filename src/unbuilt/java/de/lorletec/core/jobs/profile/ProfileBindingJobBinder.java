/*
 * Static setters that each assign one dependency field of a GetProfileAdvancedInfoJob: the auth
 * store and service, the health and POI services, the integrations, profile and project APIs, the
 * prefs database and the session state. Several setter names differ from the fields they write, so
 * match setters to fields by the assignment, not the name.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.settings.AuthDataStore;
import prefs.PrefsDatabase;

public final class ProfileBindingJobBinder {
  /**
   * setSettings writes authDataStore, not settings.
   */
  public static void setSettings(GetProfileAdvancedInfoJob object, AuthDataStore var) {
    object.authDataStore = var;
  }

  public static void setAuthService(GetProfileAdvancedInfoJob object, AuthService var) {
    object.authService = var;
  }

  public static void setHealthService(GetProfileAdvancedInfoJob object, HealthService var) {
    object.healthService = var;
  }

  public static void setIntegrationsApi(GetProfileAdvancedInfoJob object, IntegrationsApi var) {
    object.integrationsApi = var;
  }

  public static void setPoiService(GetProfileAdvancedInfoJob object, PoiService var) {
    object.poiService = var;
  }

  /**
   * setExtraService writes prefsDb.
   */
  public static void setExtraService(GetProfileAdvancedInfoJob object, PrefsDatabase var) {
    object.prefsDb = var;
  }

  public static void setProfileApi(GetProfileAdvancedInfoJob object, ProfileApi var) {
    object.profileApi = var;
  }

  public static void setProjectApi(GetProfileAdvancedInfoJob object, ProjectApi var) {
    object.projectApi = var;
  }

  /**
   * setUserSettings is the setter that writes the settings field.
   */
  public static void setUserSettings(GetProfileAdvancedInfoJob object, SessionState var) {
    object.settings = var;
  }
}
