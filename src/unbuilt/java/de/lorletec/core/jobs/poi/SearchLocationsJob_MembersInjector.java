/*
 * Gives an existing SearchLocationsJob its Configuration and PoiService: injectMembers asks each
 * stored Provider for a value and hands it to a static helper that assigns one field.
 */
package de.lorletec.core.jobs.poi;

import dagger.MembersInjector;

import javax.inject.Provider;

import de.lorletec.core.Configuration;
import de.lorletec.core.api.service.PoiService;

/**
 * Field injection for configuration and poiService; both fields must stay non-private for these
 * assignments.
 */
public final class SearchLocationsJob_MembersInjector implements MembersInjector<SearchLocationsJob> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<PoiService> poiServiceProvider;

  public SearchLocationsJob_MembersInjector(
      Provider<Configuration> configurationProvider, Provider<PoiService> poiServiceProvider) {
    this.configurationProvider = configurationProvider;
    this.poiServiceProvider = poiServiceProvider;
  }

  @Override
  public void injectMembers(SearchLocationsJob instance) {
    // Configuration is set before poiService; if the first Provider throws, poiService is left
    // unset.
    injectConfiguration(instance, configurationProvider.get());
    injectPoiService(instance, poiServiceProvider.get());
  }

  /**
   * Each helper sets one field from a ready value, so a caller can fill a field without going
   * through the providers.
   */
  public static void injectConfiguration(SearchLocationsJob instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectPoiService(SearchLocationsJob instance, PoiService poiService) {
    instance.poiService = poiService;
  }
}
