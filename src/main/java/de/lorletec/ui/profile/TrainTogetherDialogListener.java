package de.lorletec.ui.profile;

import de.lorletec.ui.dialog.ConfirmationDialogFragment;

/**
 * Confirming the dialog declines the invitation (or blocks the request) through the activity.
 */
public final class TrainTogetherDialogListener implements ConfirmationDialogFragment.ConfirmationListener {

    public final TrainTogetherActivity activity;

    public TrainTogetherDialogListener(TrainTogetherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        TrainTogetherActivity.declineInvitationFrom(activity);
    }
}
