package de.lorletec.view;

import android.graphics.Typeface;

/** Typefaces of the app's texts. */
public final class AppTypefaces {

    public static final Typeface bold = Typeface.DEFAULT_BOLD;

    private AppTypefaces() {
    }
}
