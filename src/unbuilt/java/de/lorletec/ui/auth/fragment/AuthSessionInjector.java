/*
 * Stores an injected SessionState in RegisterDialogFragment's package-visible settings field.
 */
package de.lorletec.ui.auth.fragment;

import app.contracts.SessionState;

/**
 * Field injector for RegisterDialogFragment.
 */
public final class AuthSessionInjector {

    public static void setSession(RegisterDialogFragment f, SessionState value) {
        f.settings = value;
    }
}
