/*
 * Stores an injected SessionState in RegisterRalvanexFragment's package-visible settings field.
 */
package de.lorletec.ui.auth.fragment;

import app.contracts.SessionState;

/**
 * Field injector for RegisterRalvanexFragment.
 */
public final class SessionFragmentInjector {

    public static void setSession(RegisterRalvanexFragment f, SessionState value) {
        f.settings = value;
    }
}
