/*
 * Fades each non-null view from fully transparent to opaque over 200 ms; null entries are skipped.
 */
package app.util2;

import android.view.View;

/** Short fade-in of views that change. */
public final class ViewAnimator {

    private ViewAnimator() {
    }

    public static void animateViews(View... views) {
        for (View v : views) {
            if (v == null) continue;
            v.setAlpha(0f);
            v.animate().alpha(1f).setDuration(200).start();
        }
    }
}
