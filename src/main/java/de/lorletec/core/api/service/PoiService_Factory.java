package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.settings.SettingsManager;

import com.birbit.android.jobqueue.JobManager;

/**
 * Dagger factory for PoiService that holds one provider per constructor dependency: the api, the
 * settings manager and the job manager. get() resolves all three and hands them to newInstance,
 * which calls the constructor in that same order.
 */
public final class PoiService_Factory implements Factory<PoiService> {
  private final Provider<PoiApi> apiProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<JobManager> jobManagerProvider;

  public PoiService_Factory(Provider<PoiApi> apiProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<JobManager> jobManagerProvider) {
    this.apiProvider = apiProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
  }

  @Override
  public PoiService get() {
    // All three providers are asked again on every get(), so each new service receives whatever
    // instances the providers return at that moment.
    return newInstance(apiProvider.get(), settingsManagerProvider.get(), jobManagerProvider.get());
  }

  public static PoiService_Factory create(Provider<PoiApi> apiProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<JobManager> jobManagerProvider) {
    return new PoiService_Factory(apiProvider, settingsManagerProvider, jobManagerProvider);
  }

  public static PoiService newInstance(PoiApi api, SettingsManager settingsManager,
      JobManager jobManager) {
    return new PoiService(api, settingsManager, jobManager);
  }
}
