package app.request;

import C7.b_2;

import Oc.a_2;

import ae.c_2;

import de.lorletec.core.settings.AppSettings;

import p1.k_2;

/**
 * Nothing is cached. Each get() builds a new RequestHandler from the three providers, and each
 * instance does its own event-bus registration in its constructor.
 */
public final class RequestHandlerFactory implements b_2<RequestHandler> {
  private final a_2<k_2> jobQueueProvider;

  private final a_2<AppSettings> settingsProvider;

  private final a_2<c_2> eventBusProvider;

  public RequestHandlerFactory(a_2<k_2> jobQueueProvider,
      a_2<AppSettings> settingsProvider, a_2<c_2> eventBusProvider) {
    // Only the providers are stored here. No dependency is resolved until get() is called.
    this.jobQueueProvider = jobQueueProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RequestHandler get() {
    return newInstance(jobQueueProvider.get(), settingsProvider.get(), eventBusProvider.get());
  }

  public static RequestHandlerFactory create(a_2<k_2> jobQueueProvider,
      a_2<AppSettings> settingsProvider, a_2<c_2> eventBusProvider) {
    return new RequestHandlerFactory(jobQueueProvider, settingsProvider, eventBusProvider);
  }

  /**
   * A direct constructor call, usable without any providers.
   */
  public static RequestHandler newInstance(k_2 jobQueue, AppSettings settings,
      c_2 eventBus) {
    return new RequestHandler(jobQueue, settings, eventBus);
  }
}
