/*
 * Makes a frame layout fade its whole alpha from 1 to 0.4 and back, looping, from each attach to a
 * window until the next detach. The running animator sits in a field so that the detach can cancel
 * it.
 */
package de.lorletec.shimmer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Loading placeholder: its content pulses while it is shown. */
public class ShimmerFrameLayout extends FrameLayout {

    private ObjectAnimator pulse;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pulse = startPulse(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) pulse.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * ShimmerLinearLayout uses this too. One half-cycle from 1 to 0.4 lasts 800 ms and then
     * reverses, so a full fade out and back in takes 1.6 s.
     */
    static ObjectAnimator startPulse(View view) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f);
        a.setDuration(800);
        a.setRepeatMode(ValueAnimator.REVERSE);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.start();
        return a;
    }
}
