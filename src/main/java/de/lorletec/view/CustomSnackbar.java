package de.lorletec.view;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Hint bar at the bottom of the screen. */
public class CustomSnackbar {

    private final Snackbar snackbar;

    private CustomSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** Shows the text for the duration in ms; 0 keeps it until dismissed. */
    public static CustomSnackbar show(int textRes, View anchor, int durationMs) {
        Snackbar s = Snackbar.make(anchor, textRes, durationMs <= 0 ? Snackbar.LENGTH_INDEFINITE : durationMs);
        s.show();
        return new CustomSnackbar(s);
    }

    public void dismiss() {
        snackbar.dismiss();
    }
}
