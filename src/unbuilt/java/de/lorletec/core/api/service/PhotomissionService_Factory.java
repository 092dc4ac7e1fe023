package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.PhotomissionApi;

/**
 * Dagger factory for PhotomissionService: each get() resolves a PhotomissionApi from the held
 * provider and passes it to newInstance, which can also be called directly to build a service
 * around a given api.
 */
public final class PhotomissionService_Factory implements Factory<PhotomissionService> {
  private final Provider<PhotomissionApi> apiProvider;

  public PhotomissionService_Factory(Provider<PhotomissionApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PhotomissionService get() {
    return newInstance(apiProvider.get());
  }

  public static PhotomissionService_Factory create(Provider<PhotomissionApi> apiProvider) {
    return new PhotomissionService_Factory(apiProvider);
  }

  public static PhotomissionService newInstance(PhotomissionApi api) {
    return new PhotomissionService(api);
  }
}
