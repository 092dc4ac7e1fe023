package app.util2;

import android.content.Context;

/** Decode sizes for photos. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The longer screen side: a photo need not be decoded larger. */
    public static int maxImageSize(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }

    /** Largest power of two that keeps both sides at or above the requested size. */
    public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
