/*
 * Dagger factory that keeps one Provider per ProfileService dependency and resolves all of them
 * when get() runs. The constructor and create() only store providers, so no dependency is fetched
 * before get() is called. newInstance() is the static path for callers that already hold the
 * twelve objects.
 */
package de.lorletec.core.api.service;

import dagger.internal.Factory;

import app.brand.Analytics;

import javax.inject.Provider;

import com.google.gson.Gson;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.core.settings.SettingsManager;

import pusher.PusherClient;

import prefs.PrefsDatabase;

/**
 * Builds ProfileService from twelve Provider sources. Every get() creates a new instance, so this
 * factory never hands out a shared ProfileService.
 */
public final class ProfileService_Factory implements Factory<ProfileService> {
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<PusherClient> pusherClientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<IntegrationsApi> integrationsApiProvider;
    private final Provider<PoiService> poiServiceProvider;
    private final Provider<ProjectApi> projectApiProvider;
    private final Provider<AuthDataStore> authDataStoreProvider;
    /**
     * prefsProvider supplies the AppSettings argument and languageProvider supplies the Analytics
     * argument, the eighth and tenth in the ProfileService constructor.
     */
    private final Provider<AppSettings> prefsProvider;
    private final Provider<PrefsDatabase> prefsDbProvider;
    private final Provider<Analytics> languageProvider;
    private final Provider<AuthService> authServiceProvider;
    private final Provider<SettingsManager> settingsManagerProvider;

    /**
     * Parameters are stored in the order they are passed on later, provider through provider12.
     * All twelve types differ, so putting one in the wrong slot fails to compile rather than
     * silently crossing dependencies.
     */
    public ProfileService_Factory(Provider<ProfileApi> provider, Provider<PusherClient> provider2, Provider<Gson> provider3, Provider<IntegrationsApi> provider4, Provider<PoiService> provider5, Provider<ProjectApi> provider6, Provider<AuthDataStore> provider7, Provider<AppSettings> provider8, Provider<PrefsDatabase> provider9, Provider<Analytics> provider10, Provider<AuthService> provider11, Provider<SettingsManager> provider12) {
        this.profileApiProvider = provider;
        this.pusherClientProvider = provider2;
        this.gsonProvider = provider3;
        this.integrationsApiProvider = provider4;
        this.poiServiceProvider = provider5;
        this.projectApiProvider = provider6;
        this.authDataStoreProvider = provider7;
        this.prefsProvider = provider8;
        this.prefsDbProvider = provider9;
        this.languageProvider = provider10;
        this.authServiceProvider = provider11;
        this.settingsManagerProvider = provider12;
    }

    @Override
    public ProfileService get() {
        // Each provider is queried once per call, from left to right in constructor order. Whether
        // the returned object is new or shared depends on that provider, not on this factory.
        return newInstance(this.profileApiProvider.get(), this.pusherClientProvider.get(), this.gsonProvider.get(), this.integrationsApiProvider.get(), this.poiServiceProvider.get(), this.projectApiProvider.get(), this.authDataStoreProvider.get(), this.prefsProvider.get(), this.prefsDbProvider.get(), this.languageProvider.get(), this.authServiceProvider.get(), this.settingsManagerProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get() is called on the returned factory.
     */
    public static ProfileService_Factory create(Provider<ProfileApi> provider, Provider<PusherClient> provider2, Provider<Gson> provider3, Provider<IntegrationsApi> provider4, Provider<PoiService> provider5, Provider<ProjectApi> provider6, Provider<AuthDataStore> provider7, Provider<AppSettings> provider8, Provider<PrefsDatabase> provider9, Provider<Analytics> provider10, Provider<AuthService> provider11, Provider<SettingsManager> provider12) {
        return new ProfileService_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
    }

    /**
     * Passes the twelve objects straight to the ProfileService constructor in the same positional
     * order, with no checks of its own.
     */
    public static ProfileService newInstance(ProfileApi profileApi, PusherClient pusherClient, Gson gson, IntegrationsApi integrationsApi, PoiService poiService, ProjectApi projectApi, AuthDataStore authDataStore, AppSettings appSettings, PrefsDatabase prefsDatabase, Analytics analytics, AuthService authService, SettingsManager settingsManager) {
        return new ProfileService(profileApi, pusherClient, gson, integrationsApi, poiService, projectApi, authDataStore, appSettings, prefsDatabase, analytics, authService, settingsManager);
    }
}
