/*
 * Two static methods that take a BlockCallbacks, plus the item arguments in the second one, and do
 * nothing.
 */
package de.lorletec.ui.importData.blocks;

import app.heartrate.HrSnapshot;

public final class BlockListeners {

    public static void emptyCallback(BaseBlock.BlockCallbacks callbacks) {
    }

    public static void emptyItemCallback(BaseBlock.BlockCallbacks callbacks, String type, int mode, HrSnapshot snapshot) {
    }
}
