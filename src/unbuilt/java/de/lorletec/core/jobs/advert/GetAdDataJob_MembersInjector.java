package de.lorletec.core.jobs.advert;

import dagger.MembersInjector;

import de.lorletec.core.api.service.AdService;

public final class GetAdDataJob_MembersInjector implements MembersInjector<GetAdDataJob> {
  /**
   * Dagger field injection. It must run before execute, which calls adService directly.
   */
  public static void injectAdService(GetAdDataJob instance, AdService adService) {
    instance.adService = adService;
  }
}
