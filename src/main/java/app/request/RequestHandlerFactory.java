/*
 * Dependency-injection factory for RequestHandler. It holds providers for the job queue, settings
 * and EventBus and resolves them on each get call. create builds the factory, and newInstance
 * calls the constructor directly.
 */
package app.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import de.lorletec.core.settings.AppSettings;

import com.birbit.android.jobqueue.JobManager;

public final class RequestHandlerFactory implements Factory<RequestHandler> {
  private final Provider<JobManager> jobQueueProvider;

  private final Provider<AppSettings> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  public RequestHandlerFactory(Provider<JobManager> jobQueueProvider,
      Provider<AppSettings> settingsProvider, Provider<EventBus> eventBusProvider) {
    this.jobQueueProvider = jobQueueProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RequestHandler get() {
    return newInstance(jobQueueProvider.get(), settingsProvider.get(), eventBusProvider.get());
  }

  public static RequestHandlerFactory create(Provider<JobManager> jobQueueProvider,
      Provider<AppSettings> settingsProvider, Provider<EventBus> eventBusProvider) {
    return new RequestHandlerFactory(jobQueueProvider, settingsProvider, eventBusProvider);
  }

  /**
   * Uses the given values directly and skips the providers.
   */
  public static RequestHandler newInstance(JobManager jobQueue, AppSettings settings,
      EventBus eventBus) {
    return new RequestHandler(jobQueue, settings, eventBus);
  }
}
