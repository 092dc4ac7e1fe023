package app.util2;

import android.content.Context;
import android.graphics.Bitmap;

/** Decode sizes for photos; bitmap scaling. */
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

    /** The bitmap turned by the given degrees (the same bitmap for 0 or null). */
    public static android.graphics.Bitmap rotate(android.graphics.Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scaled down to fit the box, keeping the aspect ratio; smaller bitmaps stay. */
    public static Bitmap scaleDown(Bitmap bmp, int maxWidth, int maxHeight) {
        if (bmp == null) return null;
        float scale = Math.min((float) maxWidth / bmp.getWidth(), (float) maxHeight / bmp.getHeight());
        if (scale >= 1f) return bmp;
        return Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
    }
}
