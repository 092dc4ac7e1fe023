/*
 * Writes an AppSettings into the fragment's prefs field and a SessionState into its settings
 * field; each call sets one field only.
 */
package de.lorletec.ui.profile.edit;

import app.contracts.SessionState;

import de.lorletec.core.settings.AppSettings;

/**
 * Stores settings and session in SwipeableProfileEditFragment's fields exactly as passed.
 */
public final class SwipeableProfileEditFragmentInjector {

    public static void injectSettings(final SwipeableProfileEditFragment target, final AppSettings actual) {
        target.prefs = actual;
    }

    public static void injectSession(final SwipeableProfileEditFragment target, final SessionState state) {
        // The session goes into the field named settings.
        target.settings = state;
    }
}
