/*
 * Draws a body figure scaled to the view's size and writes mass values on it: one for the trunk
 * and one per limb, each limb with a label read from a string resource. The setters store values
 * in fields and call invalidate, so onDraw reads the latest values on the next frame. The four
 * limb setters all go through set with a fixed slot index.
 */
package de.lorletec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A body figure of a body scan: trunk, arms and legs, each with its mass value (kg) and, for the
 * limbs, a side label.
 */
public class BodyscanHuman extends View {

    private float body;
    /**
     * Limb slots by index are 0 left arm, 1 right arm, 2 left leg and 3 right leg; the label
     * anchors in onDraw use the same order.
     */
    private final float[] limbs = new float[4];
    /**
     * A slot stays null until its limb setter runs; onDraw then skips that label but still draws
     * the value, which defaults to 0.0.
     */
    private final String[] labels = new String[4];
    private final Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BodyscanHuman(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setColor(Color.rgb(0x9e, 0xc5, 0xe8));
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
        // This is 11 scaled pixels; multiplying by scaledDensity makes the text follow the user's
        // font size setting.
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBody(float value) {
        body = value;
        invalidate();
    }

    public void setLeftArm(float value, int labelRes) {
        set(0, value, labelRes);
    }

    public void setRightArm(float value, int labelRes) {
        set(1, value, labelRes);
    }

    public void setLeftLeg(float value, int labelRes) {
        set(2, value, labelRes);
    }

    public void setRightLeg(float value, int labelRes) {
        set(3, value, labelRes);
    }

    private void set(int part, float value, int labelRes) {
        limbs[part] = value;
        // labelRes must be a valid string resource id, because getString throws for an unknown
        // one.
        labels[part] = getContext().getString(labelRes);
        invalidate();
    }

    /** The value as the figure shows it, e.g. "3.2 kg". */
    public static String format(float kg) {
        // Formats with one decimal and the default locale's separator, so 3.25f becomes "3.3 kg",
        // or "3,3 kg" in a German locale.
        return String.format(Locale.getDefault(), "%.1f kg", kg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2;
        // Every shape is a fraction of the width and height, so the figure stretches with the
        // view: the head at the top, the trunk in the middle, the arms at either side and the legs
        // down to the bottom edge.
        canvas.drawCircle(cx, h * 0.08f, h * 0.06f, shape);
        canvas.drawRect(cx - w * 0.12f, h * 0.16f, cx + w * 0.12f, h * 0.55f, shape);
        canvas.drawRect(cx - w * 0.22f, h * 0.16f, cx - w * 0.14f, h * 0.5f, shape);
        canvas.drawRect(cx + w * 0.14f, h * 0.16f, cx + w * 0.22f, h * 0.5f, shape);
        canvas.drawRect(cx - w * 0.11f, h * 0.57f, cx - w * 0.02f, h, shape);
        canvas.drawRect(cx + w * 0.02f, h * 0.57f, cx + w * 0.11f, h, shape);
        canvas.drawText(format(body), cx, h * 0.36f, text);
        // These are the label anchors for slots 0 to 3: left and right at 12% and 88% of the
        // width, arms at 30% and legs at 80% of the height. On a 200×400 view, for example, the
        // left leg's text centres at (24, 320).
        float[][] at = {{w * 0.12f, h * 0.3f}, {w * 0.88f, h * 0.3f}, {w * 0.12f, h * 0.8f}, {w * 0.88f, h * 0.8f}};
        for (int i = 0; i < 4; i++) {
            if (labels[i] != null) {
                canvas.drawText(labels[i], at[i][0], at[i][1], text);
            }
            // The value sits 1.3 text heights below its label and is drawn even when no label was
            // set.
            canvas.drawText(format(limbs[i]), at[i][0], at[i][1] + text.getTextSize() * 1.3f, text);
        }
    }
}
