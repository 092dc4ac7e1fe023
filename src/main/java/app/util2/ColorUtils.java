package app.util2;

import android.graphics.Color;
import android.view.View;

/** Colour helpers. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** Black or white, whichever reads better on the colour. */
    public static int contrastColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /** The colour made fully opaque when it was given without alpha. */
    public static int resolveColor(int color) {
        return Color.alpha(color) == 0 ? color | 0xFF000000 : color;
    }

    public static void setBackgroundColor(int color, View... views) {
        for (View v : views) {
            if (v != null) v.setBackgroundColor(color);
        }
    }
}
