/*
 * Shows an invitation dialog with two buttons and an optional title text. secondButton starts
 * WOActivity and then calls m0; button calls m0 alone. onViewCreated passes 102 to
 * ScreenTracker.track, then fills or hides the text view from the KEY_TITLE argument.
 */
package de.lorletec.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.lorletec.databinding.FragmentWorkoutInvitationBinding;
import de.lorletec.ui.gyms.WOActivity;
import tracking.ScreenTracker;
import app.util2.StringUtils2;

public class WorkoutInvitationFragment extends BindingDialogFragment<FragmentWorkoutInvitationBinding> {

    private void onInviteClick(View v) {
        onInviteConfirmed();
    }

    private void onLaterClick(View v) {
        onSkipClick();
    }

    private void onSkipClick() {
        m0();
    }

    private void onInviteConfirmed() {
        WOActivity.startFromActivity(getActivity());
        m0();
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        // After inflating, secondButton is wired to the invite path and button to the later path.
        this.binding = FragmentWorkoutInvitationBinding.inflate(inflater, container, false);

        ((FragmentWorkoutInvitationBinding) this.binding).secondButton.setOnClickListener(this::onInviteClick);
        ((FragmentWorkoutInvitationBinding) this.binding).button.setOnClickListener(this::onLaterClick);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {

        ScreenTracker.track(getContext(), 102);

        Bundle args = getArguments();
        // Without arguments the text view keeps whatever the layout gives it.
        if (args == null) {
            return;
        }

        String title = args.getString("KEY_TITLE");
        // An empty title hides the text view instead of showing blank text.
        if (StringUtils2.isEmpty(title)) {
            ((FragmentWorkoutInvitationBinding) this.binding).textView.setVisibility(View.GONE);
            return;
        }

        ((FragmentWorkoutInvitationBinding) this.binding).textView.setText(title);
    }
}
