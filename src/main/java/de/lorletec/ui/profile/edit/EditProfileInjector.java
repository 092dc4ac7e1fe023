/*
 * Fills a ProfileEditBaseFragment's session and userSettings fields as passed. loadProfile, called
 * from onCreate, reads both, so they must be set before then.
 */
package de.lorletec.ui.profile.edit;

import app.contracts.SessionState;

import de.lorletec.core.settings.AppSettings;

public final class EditProfileInjector {

    public static void injectSettings(final ProfileEditBaseFragment target, final AppSettings settings) {
        target.userSettings = settings;
    }

    public static void injectSession(final ProfileEditBaseFragment target, final SessionState session) {
        target.session = session;
    }
}
