/*
 * Frame layout that raises itself by 4 dp so the platform draws an elevation shadow beneath its
 * content.
 */
package de.lorletec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Frame that casts a shadow under its content. */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The elevation is converted from dp to pixels with the screen density.
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
