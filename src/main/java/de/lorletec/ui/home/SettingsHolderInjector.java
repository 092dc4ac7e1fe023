package de.lorletec.ui.home;

import de.lorletec.core.settings.AppSettings;

/**
 * Assigns AppSettings into the prefs field of RalvanexYourYearFragment, without checks.
 */
public final class SettingsHolderInjector {
    public static void injectPrefs(RalvanexYourYearFragment ralvanexYourYearFragment, AppSettings appSettings) {
        ralvanexYourYearFragment.prefs = appSettings;
    }
}
