/*
 * Assigns five injected fields of GymLocationsFragment through static setters, one per field, each
 * a plain store with no checks. The pairing is fixed: RequestHandler goes to categoryLoader,
 * BrandThemeController to themeHelper, Analytics to appLinks, SessionState to userSession and
 * ApiEndpoints to urlBuilder.
 */
package de.lorletec.ui.gyms;

import app.brand.Analytics;
import app.brand.BrandThemeController;

import app.request.RequestHandler;

import app.contracts.SessionState;

import app.web.ApiEndpoints;

// Member injection for GymLocationsFragment.
public final class GymsParentFragmentFieldSetter {
  public static void setCategoryLoader(GymLocationsFragment target, RequestHandler value) {
    target.categoryLoader = value;
  }

  public static void setThemeHelper(GymLocationsFragment target, BrandThemeController value) {
    target.themeHelper = value;
  }

  public static void setAppLinks(GymLocationsFragment target, Analytics value) {
    target.appLinks = value;
  }

  public static void setUserSession(GymLocationsFragment target, SessionState value) {
    target.userSession = value;
  }

  public static void setUrlBuilder(GymLocationsFragment target, ApiEndpoints value) {
    target.urlBuilder = value;
  }
}
