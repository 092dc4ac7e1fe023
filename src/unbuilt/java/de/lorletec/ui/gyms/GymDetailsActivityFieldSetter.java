/*
 * Fills four injected fields of GymDetailsActivity by direct assignment through static setters,
 * one per field, with no checks. Each value goes to the field its setter names, so AuthDataStore
 * lands in settings, Analytics in language, AdPopupManager in adUtils and ApiEndpoints in
 * webUtils.
 */
package de.lorletec.ui.gyms;

import app.brand.Analytics;

import de.lorletec.core.settings.AuthDataStore;

import app.popup.AdPopupManager;

import app.web.ApiEndpoints;

// Member injection for GymDetailsActivity.
public final class GymDetailsActivityFieldSetter {
  public static void setAdUtils(GymDetailsActivity target, AdPopupManager value) {
    target.adUtils = value;
  }

  public static void setSettings(GymDetailsActivity target, AuthDataStore value) {
    target.settings = value;
  }

  public static void setLanguage(GymDetailsActivity target, Analytics value) {
    target.language = value;
  }

  public static void setWebUtils(GymDetailsActivity target, ApiEndpoints value) {
    target.webUtils = value;
  }
}
