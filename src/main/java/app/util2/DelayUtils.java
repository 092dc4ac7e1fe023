package app.util2;

import android.animation.LayoutTransition;
import android.view.ViewGroup;

/** Animated layout changes. */
public final class DelayUtils {

    private DelayUtils() {
    }

    /** Children appearing, disappearing or moving in the container animate for the duration. */
    public static void animateChanges(ViewGroup container, long duration) {
        if (container == null) return;
        LayoutTransition t = container.getLayoutTransition();
        if (t == null) {
            t = new LayoutTransition();
            container.setLayoutTransition(t);
        }
        t.enableTransitionType(LayoutTransition.CHANGING);
        t.setDuration(duration);
    }
}
