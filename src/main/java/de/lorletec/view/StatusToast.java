/*
 * Builds the popup's text view in code, shows it as a drop-down of the anchor, and returns a
 * handle whose dismiss is also what the timed close calls.
 */
package de.lorletec.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short hint shown in a popup below a view. With a duration of 0 it stays until dismissed,
 * otherwise it closes itself after that many milliseconds.
 */
public class StatusToast {

    private final PopupWindow popup;

    private StatusToast(PopupWindow popup) {
        this.popup = popup;
    }

    public static StatusToast show(int textRes, View anchor, int duration, int gravity) {
        TextView text = new TextView(anchor.getContext());
        text.setText(textRes);
        text.setTextColor(Color.WHITE);
        // The colour is ARGB, and its top byte below full makes the grey slightly translucent.
        text.setBackgroundColor(0xE0424242);
        // This is 8 dp of padding on every side, converted to pixels.
        int pad = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // Only Gravity.END aligns the popup to the anchor's end edge; any other value, including
        // 0, falls back to START.
        popup.showAsDropDown(anchor, 0, 0, gravity == Gravity.END ? Gravity.END : Gravity.START);
        StatusToast toast = new StatusToast(popup);
        if (duration > 0) {
            // The close is posted on the anchor's queue. Because dismiss checks isShowing, a toast
            // already closed by hand is not dismissed a second time.
            anchor.postDelayed(toast::dismiss, duration);
        }
        return toast;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
