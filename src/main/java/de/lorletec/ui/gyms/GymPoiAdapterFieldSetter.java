package de.lorletec.ui.gyms;

import ae.c_2;

import de.lorletec.core.settings.AppSettings;

import p1.k_2;

// Member injection for GymPoiAdapter.
public final class GymPoiAdapterFieldSetter {
  /**
   * Assigns the event bus that the constructor uses for registration.
   */
  public static void setEventBus(GymPoiAdapter target, c_2 value) {
    target.eventBus = value;
  }

  public static void setPoiSearchService(GymPoiAdapter target, k_2 value) {
    target.poiSearchService = value;
  }

  /**
   * Assigns settings, which the constructor reads for the country project.
   */
  public static void setSettings(GymPoiAdapter target, AppSettings value) {
    target.settings = value;
  }
}
