package de.lorletec.core.jobs.poi;

import dagger.MembersInjector;

import de.lorletec.core.Configuration;
import de.lorletec.core.api.service.PoiService;

/**
 * Field injection for configuration and poiService; both fields must stay non-private for these
 * assignments.
 */
public final class SearchLocationsJob_MembersInjector implements MembersInjector<SearchLocationsJob> {
  public static void injectConfiguration(SearchLocationsJob instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectPoiService(SearchLocationsJob instance, PoiService poiService) {
    instance.poiService = poiService;
  }
}
