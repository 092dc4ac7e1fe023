package app.util2;

import android.view.View;

/** Soft keyboard. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static boolean hideKeyboard(View view) {
        return UiUtils.hideKeyboard(view);
    }
}
