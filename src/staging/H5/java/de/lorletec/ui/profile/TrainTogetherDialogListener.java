package de.lorletec.ui.profile;

import de.lorletec.ui.dialog.ConfirmationDialogFragment;

/**
 * Cancelling the confirmation dialog declines the invitation through the activity.
 */
public final class TrainTogetherDialogListener implements ConfirmationDialogFragment.ConfirmationListener {

    public final TrainTogetherActivity activity;

    public TrainTogetherDialogListener(TrainTogetherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        TrainTogetherActivity.declineInvitationFrom(activity);
    }
}
