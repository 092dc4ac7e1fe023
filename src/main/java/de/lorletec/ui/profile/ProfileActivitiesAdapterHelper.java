package de.lorletec.ui.profile;

import app.contracts.ImageLoader;

import de.lorletec.core.settings.AppSettings;

public final class ProfileActivitiesAdapterHelper {
  /**
   * The image loader is stored in the field named imageLoader.
   */
  public static void setListener(ProfileActivitiesAdapter instance, ImageLoader value) {
    instance.imageLoader = value;
  }

  /**
   * Assigns the settings field directly, without any check.
   */
  public static void setSettings(ProfileActivitiesAdapter instance, AppSettings value) {
    instance.settings = value;
  }
}
