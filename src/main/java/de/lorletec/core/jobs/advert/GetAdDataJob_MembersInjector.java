/*
 * Static helper that assigns the AdService dependency to the field of an existing GetAdDataJob.
 */
package de.lorletec.core.jobs.advert;


import de.lorletec.core.api.service.AdService;

public final class GetAdDataJob_MembersInjector {
  public static void injectAdService(GetAdDataJob instance, AdService adService) {
    instance.adService = adService;
  }
}
