/*
 * Gives a GymMembersTabFragment its Prefs by taking one from a provider each time members are
 * injected into it.
 */
package de.lorletec.ui.gyms.tabs;

import dagger.MembersInjector;

import de.lorletec.core.store.Prefs;

import javax.inject.Provider;

public final class GymMembersTabFragment_MembersInjector implements MembersInjector<GymMembersTabFragment> {
  private final Provider<Prefs> prefsProvider;

  public GymMembersTabFragment_MembersInjector(Provider<Prefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(GymMembersTabFragment instance) {
    // The provider is asked again on every call, so whether fragments share one Prefs depends on
    // how that provider is scoped.
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Writes the field directly, so prefs cannot be private.
   */
  public static void injectPrefs(GymMembersTabFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
