/*
 * Static setters that assign the package-private dependency fields of GymsLocationsListFragment
 * from outside the class. Each method only performs the assignment, with no checks.
 */
package de.lorletec.ui.gyms;

import app.brand.Analytics;
import app.brand.BrandThemeController;
import app.contracts.SessionState;
import app.web.ApiEndpoints;
import de.lorletec.core.settings.AppSettings;

public final class GymsLocationsListFragmentSetters {

  public static void setDataLoader(GymsLocationsListFragment target, BrandThemeController dataLoader) {
    target.dataLoader = dataLoader;
  }

  public static void setUrlParams(GymsLocationsListFragment target, Analytics urlParams) {
    target.urlParams = urlParams;
  }

  /**
   * Must run before the fragment's onCreate, which calls settings.isAuthenticated().
   */
  public static void setSettings(GymsLocationsListFragment target, AppSettings settings) {
    target.settings = settings;
  }

  public static void setFavoritesManager(GymsLocationsListFragment target, SessionState favoritesManager) {
    target.favoritesManager = favoritesManager;
  }

  public static void setUrlBuilder(GymsLocationsListFragment target, ApiEndpoints urlBuilder) {
    target.urlBuilder = urlBuilder;
  }
}
