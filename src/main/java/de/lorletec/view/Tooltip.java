/*
 * Builds a rounded bubble from resource colours and shows it as a drop-down under the anchor. A
 * main-thread Handler holds the timed close. dismiss clears that Handler's queue, so closing by
 * tap or by hand drops any pending close.
 */
package de.lorletec.view;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Text bubble below an anchor view. */
public class Tooltip {

    private final PopupWindow popup;
    private final View anchor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Tooltip(int textRes, View anchor, int textColorRes, int fillColorRes) {
        this.anchor = anchor;
        TextView text = new TextView(anchor.getContext());
        text.setText(textRes);
        int pad = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(ContextCompat.getColor(anchor.getContext(), textColorRes));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(anchor.getContext(), fillColorRes));
        // The corner radius reuses the padding value of 8 dp.
        bg.setCornerRadius(pad);
        text.setBackground(bg);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // Tapping the bubble closes it.
        text.setOnClickListener(v -> dismiss());
    }

    /** Shows the bubble; it closes after the duration in ms, or stays with 0. */
    public void show(long durationMs) {
        // Without a window token the anchor is not attached to a window and the popup could not be
        // shown, so the call does nothing.
        if (anchor.getWindowToken() == null) return;
        popup.showAsDropDown(anchor);
        // A duration of 0 or less leaves the bubble open until it is tapped, touched outside or
        // dismissed.
        if (durationMs > 0) handler.postDelayed(this::dismiss, durationMs);
    }

    public void dismiss() {
        // Clearing the queue before hiding stops a pending timed close from firing later.
        handler.removeCallbacksAndMessages(null);
        if (popup.isShowing()) popup.dismiss();
    }
}
