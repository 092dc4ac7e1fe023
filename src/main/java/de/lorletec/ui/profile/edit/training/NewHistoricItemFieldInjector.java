/*
 * Static setters that fill the settings and session fields of NewHistoricItemFragment with the
 * given AppSettings and SessionState.
 */
package de.lorletec.ui.profile.edit.training;

import app.contracts.SessionState;

import de.lorletec.core.settings.AppSettings;

public final class NewHistoricItemFieldInjector {

    public static void setSettings(NewHistoricItemFragment target, AppSettings appSettings) {
        target.settings = appSettings;
    }

    public static void setSession(NewHistoricItemFragment target, SessionState sessionState) {
        target.session = sessionState;
    }

}
