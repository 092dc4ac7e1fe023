/*
 * Injects a BusManager into a ScoringBlock by writing its busManager field directly.
 */
package de.lorletec.ui.home.blocks;

import de.lorletec.core.jobs.BusManager;

public final class ScoringBlockJobBinder {
    public static void setBusManager(ScoringBlock target, BusManager value) {
        target.busManager = value;
    }

}
