/*
 * Injects an event bus and the session state into a RegisterFragment's bus and settings fields,
 * with one static setter for each.
 */
package de.lorletec.ui.auth.fragment;

import org.greenrobot.eventbus.EventBus;

import app.contracts.SessionState;

public final class JobFieldSetter {

    public static void setEventBus(RegisterFragment registerFragment, EventBus eventBus) {
        registerFragment.bus = eventBus;
    }

    public static void setUser(RegisterFragment registerFragment, SessionState user) {
        registerFragment.settings = user;
    }
}
