package app.request;

import C7.b_2;

import Oc.a_2;

import ae.c_2;

import android.content.res.Resources;

import app.contracts.SessionState;
import app.popup.AdPopupManager;

import de.lorletec.core.settings.AppSettings;

import p1.k_2;

/**
 * Nothing is cached. Every get() creates a new AdRequestHandler, which registers with the event
 * bus on its own.
 */
public final class AdRequestHandlerFactory implements b_2<AdRequestHandler> {
  private final a_2<k_2> jobQueueProvider;

  private final a_2<AppSettings> settingsProvider;

  private final a_2<c_2> eventBusProvider;

  private final a_2<Resources> resourcesProvider;

  private final a_2<AdPopupManager> adProvider;

  private final a_2<SessionState> sessionStateProvider;

  /**
   * Only the six providers are stored here. None is resolved until get() is called.
   */
  public AdRequestHandlerFactory(a_2<k_2> jobQueueProvider,
      a_2<AppSettings> settingsProvider, a_2<c_2> eventBusProvider,
      a_2<Resources> resourcesProvider, a_2<AdPopupManager> adProvider,
      a_2<SessionState> sessionStateProvider) {
    this.jobQueueProvider = jobQueueProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
    this.adProvider = adProvider;
    this.sessionStateProvider = sessionStateProvider;
  }

  @Override
  public AdRequestHandler get() {
    // The argument order must match the constructor. The SessionState is stored as adConfig and
    // the AdPopupManager as adProvider.
    return newInstance(jobQueueProvider.get(), settingsProvider.get(), eventBusProvider.get(),
        resourcesProvider.get(), adProvider.get(), sessionStateProvider.get());
  }

  public static AdRequestHandlerFactory create(a_2<k_2> jobQueueProvider,
      a_2<AppSettings> settingsProvider, a_2<c_2> eventBusProvider,
      a_2<Resources> resourcesProvider, a_2<AdPopupManager> adProvider,
      a_2<SessionState> sessionStateProvider) {
    return new AdRequestHandlerFactory(jobQueueProvider, settingsProvider, eventBusProvider, resourcesProvider, adProvider, sessionStateProvider);
  }

  /**
   * A direct constructor call, usable without any providers.
   */
  public static AdRequestHandler newInstance(k_2 jobQueue, AppSettings settings,
      c_2 eventBus, Resources resources, AdPopupManager adProvider, SessionState adConfig) {
    return new AdRequestHandler(jobQueue, settings, eventBus, resources, adProvider, adConfig);
  }
}
