/*
 * Draws a grey ring with an arc over it whose sweep is progress divided by maximum, starting at
 * the top. The setters only store ints and invalidate. onDraw derives the fraction on each pass,
 * so maximum and progress may be set in any order.
 */
package de.lorletec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring that fills clockwise from the top as progress approaches the maximum. */
public class CircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maximum = 100;
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 6 dp in pixels; both paints share this width, so the arc lies exactly on the
        // ring.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{backgroundPaint, foregroundPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        backgroundPaint.setColor(Color.LTGRAY);
        foregroundPaint.setColor(Color.DKGRAY);
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
        invalidate();
    }

    public void setMaximum(float maximum) {
        // The float overloads truncate toward zero, so 99.9f becomes 99.
        setMaximum((int) maximum);
    }

    public int getMaximum() {
        return maximum;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setForegroundStrokeColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundStrokeColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the bounds by half the stroke keeps the stroke inside the padded area instead
        // of having it cut at the view's edges.
        float inset = foregroundPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, backgroundPaint);
        // The fraction is clamped to 0..1, and a maximum of 0 or less gives an empty arc instead
        // of dividing by zero. For example, progress 30 of maximum 120 sweeps 90 degrees, and 150
        // of 120 sweeps the full 360.
        float fraction = maximum <= 0 ? 0 : Math.max(0, Math.min(1, (float) progress / maximum));
        // A start angle of -90 degrees is the top of the ring, and a positive sweep runs
        // clockwise.
        canvas.drawArc(bounds, -90, 360 * fraction, false, foregroundPaint);
    }
}
