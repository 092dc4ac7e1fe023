package app.util2;

import android.graphics.Bitmap;

/** Bitmap scaling. */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /** Scaled down to fit the box, keeping the aspect ratio; smaller bitmaps stay. */
    public static Bitmap scaleDown(Bitmap bmp, int maxWidth, int maxHeight) {
        if (bmp == null) return null;
        float scale = Math.min((float) maxWidth / bmp.getWidth(), (float) maxHeight / bmp.getHeight());
        if (scale >= 1f) return bmp;
        return Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
    }
}
