/*
 * Holds one VacationBlock from construction; when the confirmation dialog calls onConfirm it
 * passes that block to the static VacationBlock.runDeleteVacation. No other dialog outcome is
 * handled.
 */
package de.lorletec.ui.home.blocks;

import de.lorletec.ui.dialog.ConfirmationDialogFragment;

/**
 * Deletes the block's vacation once the user confirms.
 */
public class DeleteVacationListener implements ConfirmationDialogFragment.ConfirmationListener {
    private final VacationBlock block;

    public DeleteVacationListener(VacationBlock block) {
        this.block = block;
    }

    @Override
    public void onConfirm() {
        VacationBlock.runDeleteVacation(block);
    }
}
