/*
 * Static setters that store an AuthDataStore, AppSettings and SessionState into fields of a
 * ProfileEditMenu; each call only assigns its argument.
 */
package de.lorletec.ui.profile.edit.main;

import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;

import app.contracts.SessionState;

public final class EditProfileFragmentInjector {

    public static void setSettings(ProfileEditMenu target, AuthDataStore authDataStore) {
        target.authDataStore = authDataStore;
    }

    public static void setPreferences(ProfileEditMenu target, AppSettings appSettings) {
        target.prefs = appSettings;
    }

    /**
     * The SessionState goes into the field named settings, while the AppSettings goes into prefs.
     */
    public static void setSession(ProfileEditMenu target, SessionState sessionState) {
        target.settings = sessionState;
    }

}
