package app.util2;

import android.view.View;

/** Content spacing. */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * Padding on the four sides; on a wide screen the sides get the wide padding, or the given
     * share of the width when that is less.
     */
    public static void applySpacing(View view, int left, int top, int right, int bottom, int widePadding, float maxShare) {
        if (view == null) return;
        android.util.DisplayMetrics m = view.getResources().getDisplayMetrics();
        if (m.widthPixels > m.heightPixels) {
            int side = Math.min(widePadding, Math.round(m.widthPixels * maxShare));
            left = side;
            right = side;
        }
        view.setPadding(left, top, right, bottom);
    }
}
