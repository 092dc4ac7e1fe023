package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.NewsApi;

/**
 * Dagger factory for NewsService: each get() takes a NewsApi from the held provider and builds a
 * new service through newInstance.
 */
public final class NewsService_Factory implements Factory<NewsService> {
  private final Provider<NewsApi> apiProvider;

  public NewsService_Factory(Provider<NewsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NewsService get() {
    return newInstance(apiProvider.get());
  }

  public static NewsService_Factory create(Provider<NewsApi> apiProvider) {
    return new NewsService_Factory(apiProvider);
  }

  public static NewsService newInstance(NewsApi api) {
    return new NewsService(api);
  }
}
