/*
 * Gives buttons an accent colour by passing the colour and the views to MapUtils.applyBackground.
 */
package app.util2;

import android.view.View;

/** Accent colour of buttons. */
public final class AccentColorUtils {

    private AccentColorUtils() {
    }

    public static void applyAccentColor(int color, View... views) {
        MapUtils.applyBackground(color, views);
    }
}
