package de.lorletec.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** Link in a theme colour, underlined or not; subclasses handle the click. */
public abstract class ThemedLinkSpan extends ClickableSpan {

    private final int color;
    private final boolean underline;

    public ThemedLinkSpan(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
