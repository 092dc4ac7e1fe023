/*
 * Dagger factory that creates an ApiEndpoints from four providers. get() resolves the settings and
 * session providers at once, but wraps the ApiFactory provider with DoubleCheck.lazy so the
 * factory is obtained on first use and then reused by that instance. Each get() builds a new
 * ApiEndpoints; create builds the factory, and newInstance is the plain constructor call.
 */
package app.web;

import app.contracts.SessionState;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;
import app.api.ApiFactory;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

public final class ApiEndpointsFactory implements Factory<ApiEndpoints> {
  private final Provider<ApiFactory> apiProvider;

  private final Provider<AuthDataStore> appSettingsProvider;

  private final Provider<AppSettings> userSettingsProvider;

  private final Provider<SessionState> userSessionProvider;

  public ApiEndpointsFactory(Provider<ApiFactory> apiProvider,
      Provider<AuthDataStore> appSettingsProvider,
      Provider<AppSettings> userSettingsProvider,
      Provider<SessionState> userSessionProvider) {
    this.apiProvider = apiProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static ApiEndpointsFactory create(Provider<ApiFactory> apiProvider,
      Provider<AuthDataStore> appSettingsProvider,
      Provider<AppSettings> userSettingsProvider,
      Provider<SessionState> userSessionProvider) {
    return new ApiEndpointsFactory(apiProvider, appSettingsProvider, userSettingsProvider, userSessionProvider);
  }

  public static ApiEndpoints newInstance(Lazy<ApiFactory> apiProvider,
      AuthDataStore appSettings, AppSettings userSettings, SessionState userSession) {
    return new ApiEndpoints(apiProvider, appSettings, userSettings, userSession);
  }

  @Override
  public ApiEndpoints get() {
    // A fresh Lazy wrapper is made on each call, so separate ApiEndpoints instances do not share
    // one Lazy.
    return newInstance(DoubleCheck.lazy(apiProvider), appSettingsProvider.get(), userSettingsProvider.get(), userSessionProvider.get());
  }
}
