/*
 * Static setters that write five dependencies into fields of a HomeTrainingFragment, each method
 * assigning its argument without checks. Callers may invoke them in any order, and each field
 * keeps its previous value until its setter runs.
 */
package de.lorletec.ui.home;

import app.request.AdRequestHandler;

import de.lorletec.core.settings.AppSettings;

import app.contracts.SessionState;

import prefs.PrefsDatabase;

import app.web.ApiEndpoints;

public final class SessionHolderInjector {
    /**
     * The cacheManager field receives an AdRequestHandler.
     */
    public static void injectCacheManager(HomeTrainingFragment homeTrainingFragment, AdRequestHandler adRequestHandler) {
        homeTrainingFragment.cacheManager = adRequestHandler;
    }

    public static void injectPrefs(HomeTrainingFragment homeTrainingFragment, AppSettings appSettings) {
        homeTrainingFragment.prefs = appSettings;
    }

    public static void injectPrefsDB(HomeTrainingFragment homeTrainingFragment, PrefsDatabase prefsDatabase) {
        homeTrainingFragment.prefsDB = prefsDatabase;
    }

    public static void injectSettings(HomeTrainingFragment homeTrainingFragment, SessionState sessionState) {
        homeTrainingFragment.settings = sessionState;
    }

    public static void injectWebUtils(HomeTrainingFragment homeTrainingFragment, ApiEndpoints apiEndpoints) {
        homeTrainingFragment.webUtils = apiEndpoints;
    }
}
