/*
 * Pulses a linear layout's alpha with the animator from ShimmerFrameLayout.startPulse, started on
 * each attach and cancelled on detach.
 */
package de.lorletec.shimmer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Loading placeholder rows: the content pulses while it is shown. */
public class ShimmerLinearLayout extends LinearLayout {

    private ObjectAnimator pulse;

    public ShimmerLinearLayout(Context context) {
        this(context, null);
    }

    public ShimmerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach builds a new animator and overwrites the field. The detach before it has
        // already cancelled the old one.
        pulse = ShimmerFrameLayout.startPulse(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) pulse.cancel();
        super.onDetachedFromWindow();
    }
}
