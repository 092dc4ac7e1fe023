/*
 * Dagger factory that builds an AdPopupManager from injected AppSettings and ApiEndpoints
 * providers. get() pulls both dependencies and constructs a new manager on each call, while the
 * static create and newInstance let generated components build the factory or the manager
 * directly.
 */
package app.popup;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.web.ApiEndpoints;

import de.lorletec.core.settings.AppSettings;

public final class AdPopupManagerProvider implements Factory<AdPopupManager> {
  private final Provider<AppSettings> settingsProvider;

  private final Provider<ApiEndpoints> repositoryProvider;

  public AdPopupManagerProvider(Provider<AppSettings> settingsProvider,
      Provider<ApiEndpoints> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AdPopupManager get() {
    return newInstance(settingsProvider.get(), repositoryProvider.get());
  }

  public static AdPopupManagerProvider create(Provider<AppSettings> settingsProvider,
      Provider<ApiEndpoints> repositoryProvider) {
    return new AdPopupManagerProvider(settingsProvider, repositoryProvider);
  }

  public static AdPopupManager newInstance(AppSettings settings, ApiEndpoints repository) {
    return new AdPopupManager(settings, repository);
  }
}
