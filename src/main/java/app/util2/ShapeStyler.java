/*
 * Gives a view padding and rounded corners by setting an outline that covers the whole view and
 * clipping drawing to it.
 */
package app.util2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounded corners and padding for image tiles. */
public final class ShapeStyler {

    private ShapeStyler() {
    }

    public static void apply(View view, int left, int top, int right, int bottom, final float cornerRadius) {
        if (view == null) return;
        view.setPadding(left, top, right, bottom);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline is built from the view's current size each time it is asked for, so
                // the corners follow resizing; padding does not shrink it.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), cornerRadius);
            }
        });
        view.setClipToOutline(true);
    }
}
