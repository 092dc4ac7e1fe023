/*
 * Dagger factory for CategoryService: each get() resolves a CategoryApi from the held provider and
 * passes it to newInstance, which builds a new service.
 */
package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.CategoryApi;

public final class CategoryService_Factory implements Factory<CategoryService> {
  private final Provider<CategoryApi> apiProvider;

  public CategoryService_Factory(Provider<CategoryApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CategoryService get() {
    return newInstance(apiProvider.get());
  }

  public static CategoryService_Factory create(Provider<CategoryApi> apiProvider) {
    return new CategoryService_Factory(apiProvider);
  }

  public static CategoryService newInstance(CategoryApi api) {
    return new CategoryService(api);
  }
}
