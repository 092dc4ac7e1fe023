/*
 * Static setters that write three dependencies into a ProfileSettingsFragment's fields, one field
 * per method, with no checks.
 */
package de.lorletec.ui.profile.edit;

import app.request.RequestHandler;
import app.web.ApiEndpoints;

import de.lorletec.core.settings.AuthDataStore;

/**
 * Stores each value as passed. mCache receives the RequestHandler and settingsRepository receives
 * the ApiEndpoints.
 */
public final class ProfileDataInjector {

    public static void injectSettings(final ProfileSettingsFragment target, final AuthDataStore store) {
        target.authDataStore = store;
    }

    /**
     * The method name speaks of a data store, but the argument is a RequestHandler; go by the
     * parameter type.
     */
    public static void injectDataStore(final ProfileSettingsFragment target, final RequestHandler handler) {
        target.mCache = handler;
    }

    public static void injectRepository(final ProfileSettingsFragment target, final ApiEndpoints endpoints) {
        target.settingsRepository = endpoints;
    }
}
