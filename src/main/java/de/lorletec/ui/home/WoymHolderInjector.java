/*
 * Static setters filling five fields of a HomeCommunityFragment, each method assigning its
 * argument without checks. sharedStorage takes a SessionStore and language takes an Analytics.
 * Nothing here enforces an order or that every setter runs.
 */
package de.lorletec.ui.home;

import app.brand.Analytics;

import app.popup.AdPopupManager;

import app.request.SessionStore;

import de.lorletec.core.settings.AppSettings;

import app.contracts.SessionState;

public final class WoymHolderInjector {
    public static void injectAdUtils(HomeCommunityFragment homeCommunityFragment, AdPopupManager adPopupManager) {
        homeCommunityFragment.adUtils = adPopupManager;
    }

    public static void injectLanguage(HomeCommunityFragment homeCommunityFragment, Analytics analytics) {
        homeCommunityFragment.language = analytics;
    }

    public static void injectPrefs(HomeCommunityFragment homeCommunityFragment, AppSettings appSettings) {
        homeCommunityFragment.prefs = appSettings;
    }

    public static void injectSettings(HomeCommunityFragment homeCommunityFragment, SessionState sessionState) {
        homeCommunityFragment.settings = sessionState;
    }

    public static void injectSharedStorage(HomeCommunityFragment homeCommunityFragment, SessionStore sessionStore) {
        homeCommunityFragment.sharedStorage = sessionStore;
    }
}
