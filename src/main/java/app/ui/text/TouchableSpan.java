/*
 * A ClickableSpan with configurable text color, pressed background color, underline and bold,
 * which passes clicks to an optional View.OnClickListener. TouchableLinkMovementMethod sets its
 * pressed flag, and updateDrawState reads that flag to show the background only while the span is
 * held.
 */
package app.ui.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TouchableSpan extends ClickableSpan {

    /**
     * Color ints used in updateDrawState: color for the text, bgColor for the background while
     * pressed.
     */
    protected int color;
    protected int bgColor;
    private boolean underlined;
    private boolean bold;
    private View.OnClickListener clickListener;
    private boolean pressed;

    /**
     * Leaves every field at its default: color 0, no underline, not bold, and no listener, so
     * clicks do nothing.
     */
    public TouchableSpan() {
    }

    public TouchableSpan(int color, int bgColor, boolean underlined, boolean bold, View.OnClickListener listener) {
        this.color = color;
        this.bgColor = bgColor;
        this.underlined = underlined;
        this.bold = bold;
        this.clickListener = listener;
    }

    public TouchableSpan(int color, int bgColor, boolean underlined) {
        this(color, bgColor, underlined, false, null);
    }

    public TouchableSpan(int color, int bgColor) {
        this(color, bgColor, false, false, null);
    }

    /**
     * Only stores the flag; the new background shows the next time the text is drawn and
     * updateDrawState runs.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public String toString() {
        return "TouchableSpan";
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the default link styling, and the lines below then override its
        // color and underline with this span's settings.
        super.updateDrawState(ds);

        ds.setColor(color);
        if (bold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ds.setTypeface(Typeface.DEFAULT);
        }

        // 0 is a fully transparent color int, so the background shows only while the span is
        // pressed.
        ds.bgColor = pressed ? bgColor : 0x00000000;

        ds.setUnderlineText(underlined);

    }
}
