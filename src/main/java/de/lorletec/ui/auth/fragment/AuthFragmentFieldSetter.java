/*
 * Injects the session state into a LoginDialogFragment's settings field.
 */
package de.lorletec.ui.auth.fragment;

import app.contracts.SessionState;

public final class AuthFragmentFieldSetter {
    public static void setUser(LoginDialogFragment authFragment, SessionState user) {
        authFragment.settings = user;
    }
}
