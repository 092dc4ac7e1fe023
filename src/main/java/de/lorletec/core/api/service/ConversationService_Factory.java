/*
 * Dagger factory for ConversationService: each get() asks the held provider for a ConversationApi
 * and passes it to newInstance, so every call builds a new service around whatever the provider
 * returns.
 */
package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.ConversationApi;

public final class ConversationService_Factory implements Factory<ConversationService> {
  private final Provider<ConversationApi> apiProvider;

  public ConversationService_Factory(Provider<ConversationApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ConversationService get() {
    return newInstance(apiProvider.get());
  }

  public static ConversationService_Factory create(Provider<ConversationApi> apiProvider) {
    return new ConversationService_Factory(apiProvider);
  }

  public static ConversationService newInstance(ConversationApi api) {
    return new ConversationService(api);
  }
}
