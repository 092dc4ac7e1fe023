/*
 * Injects a BusManager into a ScoringNewBlock by writing its busManager field directly.
 */
package de.lorletec.ui.home.blocks;

import de.lorletec.core.jobs.BusManager;

public final class ScoringNewBlockJobBinder {
    public static void setBusManager(ScoringNewBlock target, BusManager value) {
        target.busManager = value;
    }

}
