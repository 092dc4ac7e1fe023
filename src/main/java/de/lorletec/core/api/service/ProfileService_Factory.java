package de.lorletec.core.api.service;

import C7.b_2;

import app.brand.Analytics;

import Oc.a_2;

import com.google.gson.Gson;

import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.core.settings.SettingsManager;

import pusher.PusherClient;

import database.PrefsDatabase;

/**
 * Builds ProfileService from twelve a_2 sources. Every get() creates a new instance, so this
 * factory never hands out a shared ProfileService.
 */
public final class ProfileService_Factory implements b_2<ProfileService> {
    private final a_2<ProfileApi> profileApiProvider;
    private final a_2<PusherClient> pusherClientProvider;
    private final a_2<Gson> gsonProvider;
    private final a_2<IntegrationsApi> integrationsApiProvider;
    private final a_2<PoiService> poiServiceProvider;
    private final a_2<ProjectApi> projectApiProvider;
    private final a_2<AuthDataStore> authDataStoreProvider;
    private final a_2<AppSettings> prefsProvider;
    private final a_2<PrefsDatabase> prefsDbProvider;
    /**
     * Despite its name, this field holds the Analytics source, which feeds the tenth constructor
     * argument.
     */
    private final a_2<Analytics> languageProvider;
    private final a_2<AuthService> authServiceProvider;
    private final a_2<SettingsManager> settingsManagerProvider;

    /**
     * Parameters are positional. Provider N must carry the type of the Nth field, and create and
     * newInstance take them in the same order.
     */
    public ProfileService_Factory(a_2<ProfileApi> provider, a_2<PusherClient> provider2, a_2<Gson> provider3, a_2<IntegrationsApi> provider4, a_2<PoiService> provider5, a_2<ProjectApi> provider6, a_2<AuthDataStore> provider7, a_2<AppSettings> provider8, a_2<PrefsDatabase> provider9, a_2<Analytics> provider10, a_2<AuthService> provider11, a_2<SettingsManager> provider12) {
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
        // Each source is read again on every call, in field order, so each ProfileService gets
        // whatever those sources return at that moment.
        return newInstance(this.profileApiProvider.get(), this.pusherClientProvider.get(), this.gsonProvider.get(), this.integrationsApiProvider.get(), this.poiServiceProvider.get(), this.projectApiProvider.get(), this.authDataStoreProvider.get(), this.prefsProvider.get(), this.prefsDbProvider.get(), this.languageProvider.get(), this.authServiceProvider.get(), this.settingsManagerProvider.get());
    }

    public static ProfileService_Factory create(a_2<ProfileApi> provider, a_2<PusherClient> provider2, a_2<Gson> provider3, a_2<IntegrationsApi> provider4, a_2<PoiService> provider5, a_2<ProjectApi> provider6, a_2<AuthDataStore> provider7, a_2<AppSettings> provider8, a_2<PrefsDatabase> provider9, a_2<Analytics> provider10, a_2<AuthService> provider11, a_2<SettingsManager> provider12) {
        return new ProfileService_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12);
    }

    /**
     * Argument order must match the ProfileService constructor exactly. This is the single place
     * where the twelve dependencies are handed over.
     */
    public static ProfileService newInstance(ProfileApi profileApi, PusherClient pusherClient, Gson gson, IntegrationsApi integrationsApi, PoiService poiService, ProjectApi projectApi, AuthDataStore authDataStore, AppSettings appSettings, PrefsDatabase prefsDatabase, Analytics analytics, AuthService authService, SettingsManager settingsManager) {
        return new ProfileService(profileApi, pusherClient, gson, integrationsApi, poiService, projectApi, authDataStore, appSettings, prefsDatabase, analytics, authService, settingsManager);
    }
}
