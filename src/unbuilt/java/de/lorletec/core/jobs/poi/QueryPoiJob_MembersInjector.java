package de.lorletec.core.jobs.poi;

import dagger.MembersInjector;

import de.lorletec.core.api.service.PoiService;

/**
 * Writes poiService straight into the field, so the field must stay non-private.
 */
public final class QueryPoiJob_MembersInjector implements MembersInjector<QueryPoiJob> {
  public static void injectPoiService(QueryPoiJob instance, PoiService poiService) {
    instance.poiService = poiService;
  }
}
