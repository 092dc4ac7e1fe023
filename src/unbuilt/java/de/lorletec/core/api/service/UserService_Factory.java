/*
 * Dagger factory for UserService that holds providers for UserApi, AppSettings and AuthDataStore.
 * get() queries each one once, in that order, and passes the results to newInstance, so every call
 * produces a new UserService.
 */
package de.lorletec.core.api.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

public final class UserService_Factory implements Factory<UserService> {
    private final Provider<UserApi> apiProvider;
    private final Provider<AppSettings> prefsProvider;
    private final Provider<AuthDataStore> authDataStoreProvider;

    public UserService_Factory(Provider<UserApi> provider, Provider<AppSettings> provider2, Provider<AuthDataStore> provider3) {
        this.apiProvider = provider;
        this.prefsProvider = provider2;
        this.authDataStoreProvider = provider3;
    }

    @Override
    public UserService get() {
        return newInstance(this.apiProvider.get(), this.prefsProvider.get(), this.authDataStoreProvider.get());
    }

    /**
     * create() only captures the providers; nothing is resolved until get() runs.
     */
    public static UserService_Factory create(Provider<UserApi> provider, Provider<AppSettings> provider2, Provider<AuthDataStore> provider3) {
        return new UserService_Factory(provider, provider2, provider3);
    }

    /**
     * Static path for callers that already hold the three dependencies; the argument order matches
     * the UserService constructor.
     */
    public static UserService newInstance(UserApi userApi, AppSettings appSettings, AuthDataStore authDataStore) {
        return new UserService(userApi, appSettings, authDataStore);
    }
}
