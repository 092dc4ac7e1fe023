/*
 * Routes the cancel of a ConfirmationDialogFragment to a PrivacySettingsEditFragment by calling
 * its static onCancelDialog with the owner held since construction; only onCancel is overridden
 * here.
 */
package de.lorletec.ui.profile.edit;

import de.lorletec.ui.dialog.ConfirmationDialogFragment;

public final class ConfirmDialogListener implements ConfirmationDialogFragment.ConfirmationListener {

    public final PrivacySettingsEditFragment owner;

    public ConfirmDialogListener(final PrivacySettingsEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        PrivacySettingsEditFragment.onCancelDialog(owner);
    }
}
