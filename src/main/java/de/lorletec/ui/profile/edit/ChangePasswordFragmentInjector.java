/*
 * Sets the AuthDataStore whose stored password ChangePasswordFragment compares against on each
 * save tap.
 */
package de.lorletec.ui.profile.edit;

import de.lorletec.core.settings.AuthDataStore;

public final class ChangePasswordFragmentInjector {

    public static void setSettings(ChangePasswordFragment fragment, AuthDataStore settings) {
        fragment.settings = settings;
    }
}
