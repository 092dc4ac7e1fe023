/*
 * Static shortcuts that pass soft-keyboard hiding on to UiUtils, either for a single view or for a
 * whole activity.
 */
package app.util2;

import android.app.Activity;
import android.view.View;

/** Soft keyboard. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static boolean hideKeyboard(View view) {
        return UiUtils.hideKeyboard(view);
    }

    public static void hideKeyboard(Activity activity) {
        UiUtils.hideKeyboard(activity);
    }
}
