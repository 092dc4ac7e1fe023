/*
 * Sets the AuthDataStore that ChangeEmailFragment reads in initAdapter and addJobs; it must run
 * before either.
 */
package de.lorletec.ui.profile.edit;

import de.lorletec.core.settings.AuthDataStore;

public final class ChangeEmailFragmentInjector {

    public static void setSettings(ChangeEmailFragment fragment, AuthDataStore settings) {
        fragment.settings = settings;
    }
}
