/*
 * Dependency-injection factory for AdRequestHandler. It keeps one Provider per constructor
 * argument and resolves every provider each time get is called. create builds the factory, and
 * newInstance calls the constructor directly, so callers can choose between provider-based and
 * plain construction.
 */
package app.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import android.content.res.Resources;

import app.contracts.SessionState;
import app.popup.AdPopupManager;

import de.lorletec.core.settings.AppSettings;

import com.birbit.android.jobqueue.JobManager;

public final class AdRequestHandlerFactory implements Factory<AdRequestHandler> {
  private final Provider<JobManager> jobQueueProvider;

  private final Provider<AppSettings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<AdPopupManager> adProvider;

  private final Provider<SessionState> sessionStateProvider;

  public AdRequestHandlerFactory(Provider<JobManager> jobQueueProvider,
      Provider<AppSettings> settingsProvider, Provider<EventBus> eventBusProvider,
      Provider<Resources> resourcesProvider, Provider<AdPopupManager> adProvider,
      Provider<SessionState> sessionStateProvider) {
    this.jobQueueProvider = jobQueueProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
    this.adProvider = adProvider;
    this.sessionStateProvider = sessionStateProvider;
  }

  @Override
  public AdRequestHandler get() {
    return newInstance(jobQueueProvider.get(), settingsProvider.get(), eventBusProvider.get(),
        resourcesProvider.get(), adProvider.get(), sessionStateProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static AdRequestHandlerFactory create(Provider<JobManager> jobQueueProvider,
      Provider<AppSettings> settingsProvider, Provider<EventBus> eventBusProvider,
      Provider<Resources> resourcesProvider, Provider<AdPopupManager> adProvider,
      Provider<SessionState> sessionStateProvider) {
    return new AdRequestHandlerFactory(jobQueueProvider, settingsProvider, eventBusProvider, resourcesProvider, adProvider, sessionStateProvider);
  }

  /**
   * Takes already resolved values and skips the providers entirely.
   */
  public static AdRequestHandler newInstance(JobManager jobQueue, AppSettings settings,
      EventBus eventBus, Resources resources, AdPopupManager adProvider, SessionState adConfig) {
    return new AdRequestHandler(jobQueue, settings, eventBus, resources, adProvider, adConfig);
  }
}
