package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.HealthApi;

/**
 * Dagger factory for HealthService: each get() takes a HealthApi from the held provider and builds
 * a new service through newInstance, which can also be called directly with an api.
 */
public final class HealthService_Factory implements Factory<HealthService> {
  private final Provider<HealthApi> apiProvider;

  public HealthService_Factory(Provider<HealthApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HealthService get() {
    return newInstance(apiProvider.get());
  }

  public static HealthService_Factory create(Provider<HealthApi> apiProvider) {
    return new HealthService_Factory(apiProvider);
  }

  public static HealthService newInstance(HealthApi api) {
    return new HealthService(api);
  }
}
