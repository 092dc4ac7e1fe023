// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not on Maven Central): an image view, no pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not on Maven Central): an image view
 * that fits its picture into the view; pinch zoom is not rebuilt, so a zoom limit changes nothing.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setMaximumScale(float maximumScale) {
    }
}
