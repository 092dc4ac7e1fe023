package de.lorletec.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Icon in a line of text, sitting on the baseline. */
public class IconSpan extends ImageSpan {

    public IconSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
