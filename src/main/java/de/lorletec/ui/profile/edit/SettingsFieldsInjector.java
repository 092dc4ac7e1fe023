/*
 * Writes an AuthDataStore and a PrefsDatabase into an IntegrationsFragment's authDataStore and
 * prefsDB fields, storing each as passed without checks.
 */
package de.lorletec.ui.profile.edit;

import de.lorletec.core.settings.AuthDataStore;

import prefs.PrefsDatabase;

public final class SettingsFieldsInjector {

    public static void injectSettings(final IntegrationsFragment target, final AuthDataStore settings) {
        target.authDataStore = settings;
    }

    public static void injectPrefsDatabase(final IntegrationsFragment target, final PrefsDatabase database) {
        target.prefsDB = database;
    }
}
