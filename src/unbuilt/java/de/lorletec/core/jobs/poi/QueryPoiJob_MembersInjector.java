/*
 * Fills the PoiService field of an already constructed QueryPoiJob: injectMembers asks the
 * Provider stored at construction for a value and passes it to the static helper that does the
 * assignment.
 */
package de.lorletec.core.jobs.poi;

import dagger.MembersInjector;

import javax.inject.Provider;

import de.lorletec.core.api.service.PoiService;

/**
 * Writes poiService straight into the field, so the field must stay non-private.
 */
public final class QueryPoiJob_MembersInjector implements MembersInjector<QueryPoiJob> {
  private final Provider<PoiService> poiServiceProvider;

  public QueryPoiJob_MembersInjector(Provider<PoiService> poiServiceProvider) {
    this.poiServiceProvider = poiServiceProvider;
  }

  @Override
  public void injectMembers(QueryPoiJob instance) {
    injectPoiService(instance, poiServiceProvider.get());
  }

  /**
   * Static, so code holding a PoiService can set it without a Provider; no null check is made.
   */
  public static void injectPoiService(QueryPoiJob instance, PoiService poiService) {
    instance.poiService = poiService;
  }
}
