/*
 * Holds one VacationBlock from construction; when the confirmation dialog calls onConfirm it
 * passes that block to the static VacationBlock.runLeaveVacation. No other dialog outcome is
 * handled.
 */
package de.lorletec.ui.home.blocks;

import de.lorletec.ui.dialog.ConfirmationDialogFragment;

/**
 * Leaves the block's vacation once the user confirms.
 */
public class LeaveVacationListener implements ConfirmationDialogFragment.ConfirmationListener {
    private final VacationBlock block;

    public LeaveVacationListener(VacationBlock block) {
        this.block = block;
    }

    @Override
    public void onConfirm() {
        VacationBlock.runLeaveVacation(block);
    }
}
