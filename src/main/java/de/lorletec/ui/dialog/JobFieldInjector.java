/*
 * Assigns a BusManager to busManager and a SessionState to settings on an EgymWellpassDialog, one
 * field per method.
 */
package de.lorletec.ui.dialog;

import app.contracts.SessionState;
import de.lorletec.core.jobs.BusManager;

public final class JobFieldInjector {
    public static void injectJobs(EgymWellpassDialog target, BusManager source) {
        target.busManager = source;
    }

    public static void injectTracker(EgymWellpassDialog target, SessionState source) {
        target.settings = source;
    }
}
