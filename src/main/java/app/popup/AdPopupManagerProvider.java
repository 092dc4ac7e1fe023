package app.popup;

import C7.b_2;

import Oc.a_2;

import app.web.ApiEndpoints;

import de.lorletec.core.settings.AppSettings;

/**
 * Builds AdPopupManager instances from a settings provider and a repository provider.
 */
public final class AdPopupManagerProvider implements b_2<AdPopupManager> {
  private final a_2<AppSettings> settingsProvider;

  private final a_2<ApiEndpoints> repositoryProvider;

  public AdPopupManagerProvider(a_2<AppSettings> settingsProvider,
      a_2<ApiEndpoints> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates a new AdPopupManager on every call from the providers' current values.
   */
  @Override
  public AdPopupManager get() {
    return newInstance(settingsProvider.get(), repositoryProvider.get());
  }

  public static AdPopupManagerProvider create(a_2<AppSettings> settingsProvider,
      a_2<ApiEndpoints> repositoryProvider) {
    return new AdPopupManagerProvider(settingsProvider, repositoryProvider);
  }

  /**
   * Constructs a manager directly from ready values, without providers.
   */
  public static AdPopupManager newInstance(AppSettings settings, ApiEndpoints repository) {
    return new AdPopupManager(settings, repository);
  }
}
