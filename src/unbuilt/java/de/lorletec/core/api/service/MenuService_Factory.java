package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.MenuApi;

/**
 * Dagger factory for MenuService: each get() resolves a MenuApi from the provider and passes it to
 * newInstance for a new service.
 */
public final class MenuService_Factory implements Factory<MenuService> {
  private final Provider<MenuApi> apiProvider;

  public MenuService_Factory(Provider<MenuApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MenuService get() {
    return newInstance(apiProvider.get());
  }

  public static MenuService_Factory create(Provider<MenuApi> apiProvider) {
    return new MenuService_Factory(apiProvider);
  }

  public static MenuService newInstance(MenuApi api) {
    return new MenuService(api);
  }
}
