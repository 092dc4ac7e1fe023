/*
 * Dialog fragment with a five-star RatingBar that moves in whole steps. OK reports the bar's
 * rating and Cancel reports 0, both to a listener that show stores on the instance.
 */
package de.lorletec.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.lorletec.R;

/**
 * Asks for a rating of one to five stars.
 */
public class RatingDialog extends DialogFragment {

    /** Hears the chosen rating (0 when the dialog was cancelled). */
    public interface OnRatingListener {
        void onRated(float rate);
    }

    private OnRatingListener listener;

    public static void show(FragmentManager fm, OnRatingListener listener) {
        RatingDialog dialog = new RatingDialog();
        // The listener lives only in this field, not in the arguments, so an instance not created
        // through show reports nothing.
        dialog.listener = listener;
        dialog.show(fm, "RatingDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RatingBar bar = new RatingBar(requireContext());
        bar.setNumStars(5);
        // A step of 1 keeps the rating a whole number from 0 to 5. Pressing OK without touching
        // the bar sends 0, just as Cancel does.
        bar.setStepSize(1f);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rating_title)
                .setView(bar)
                .setPositiveButton(android.R.string.ok, (d, w) -> rated(bar.getRating()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> rated(0f))
                .create();
    }

    private void rated(float rate) {
        if (listener != null) listener.onRated(rate);
    }
}
