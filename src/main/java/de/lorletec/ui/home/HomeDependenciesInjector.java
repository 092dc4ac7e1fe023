/*
 * Static setters that each assign one dependency to one field of a HomeFragment, with no null
 * checks and no required order between them. Field names do not always follow the injected type:
 * cacheManager receives an AdRequestHandler, language an Analytics, settings a SessionState and
 * prefs an AppSettings. The fragment's field types must stay assignable from these parameter
 * types.
 */
package de.lorletec.ui.home;

import app.brand.Analytics;

import app.popup.AdPopupManager;

import app.request.AdRequestHandler;

import de.lorletec.core.settings.AppSettings;

import app.contracts.SessionState;

import app.web.ApiEndpoints;

import de.lorletec.core.settings.AuthDataStore;

import prefs.PrefsDatabase;

public final class HomeDependenciesInjector {
    public static void injectAdUtils(HomeFragment homeFragment, AdPopupManager adPopupManager) {
        homeFragment.adUtils = adPopupManager;
    }

    public static void injectAuthDataStore(HomeFragment homeFragment, AuthDataStore authDataStore) {
        homeFragment.authDataStore = authDataStore;
    }

    public static void injectCacheManager(HomeFragment homeFragment, AdRequestHandler adRequestHandler) {
        homeFragment.cacheManager = adRequestHandler;
    }

    public static void injectLanguage(HomeFragment homeFragment, Analytics analytics) {
        homeFragment.language = analytics;
    }

    public static void injectPrefs(HomeFragment homeFragment, AppSettings appSettings) {
        homeFragment.prefs = appSettings;
    }

    /**
     * The field written here is prefsDb, while SessionHolderInjector writes prefsDB on
     * HomeTrainingFragment.
     */
    public static void injectPrefsDB(HomeFragment homeFragment, PrefsDatabase prefsDatabase) {
        homeFragment.prefsDb = prefsDatabase;
    }

    public static void injectSettings(HomeFragment homeFragment, SessionState sessionState) {
        homeFragment.settings = sessionState;
    }

    public static void injectWebUtils(HomeFragment homeFragment, ApiEndpoints apiEndpoints) {
        homeFragment.webUtils = apiEndpoints;
    }
}
