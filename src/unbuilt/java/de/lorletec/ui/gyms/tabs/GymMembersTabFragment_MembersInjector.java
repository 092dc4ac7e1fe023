package de.lorletec.ui.gyms.tabs;

import dagger.MembersInjector;

import de.lorletec.core.store.Prefs;

public final class GymMembersTabFragment_MembersInjector implements MembersInjector<GymMembersTabFragment> {

  /**
   * Writes the field directly, so prefs cannot be private.
   */
  public static void injectPrefs(GymMembersTabFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
