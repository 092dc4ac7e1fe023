/*
 * Builds its row in code: a label that takes the spare width, a state text, and a SwitchCompat at
 * the end. The switch's own listener refreshes the state text first and then forwards to the
 * caller's listener, if any, so setChecked can silence the caller by clearing that field for one
 * call. enabledText and disabledText are string resource ids, with 0 meaning no text.
 */
package de.lorletec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A labelled switch that shows a state text next to it: the enabled text while checked, the
 * disabled text otherwise.
 */
public class SwitchOnOff extends LinearLayout {

    private final TextView label;
    private final TextView stateText;
    private final SwitchCompat switchView;
    /**
     * These are string resource ids, and the default 0 clears the state text.
     */
    private int enabledText;
    private int disabledText;
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchOnOff(Context context) {
        this(context, null);
    }

    public SwitchOnOff(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        label.setTextSize(16);
        // Zero width with weight 1 lets the label fill whatever the state text and switch leave.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        stateText = new TextView(context);
        // This padding is in raw pixels, not dp.
        stateText.setPadding(16, 0, 16, 0);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This internal listener fires for user taps and for setChecked alike; the null check
        // keeps it quiet when no caller listener is set.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateStateText();
            if (listener != null) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    public TextView getLabel() {
        return label;
    }

    public SwitchCompat getSwitch() {
        return switchView;
    }

    public void setOnCheckedChanged(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    /** Sets the state from code; the listener hears only the user's changes, not this one. */
    public void setChecked(boolean checked) {
        CompoundButton.OnCheckedChangeListener l = listener;
        // Clearing the field makes the internal listener skip the caller's callback while still
        // updating the state text.
        listener = null;
        switchView.setChecked(checked);
        listener = l;
        // Refreshes the text even when the state did not change and so no callback ran.
        updateStateText();
    }

    public void setEnabledText(int textRes) {
        enabledText = textRes;
        updateStateText();
    }

    public void setDisabledText(int textRes) {
        disabledText = textRes;
        updateStateText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A container's enabled state does not reach its children by itself, so each child is set
        // in turn.
        super.setEnabled(enabled);
        switchView.setEnabled(enabled);
        label.setEnabled(enabled);
        stateText.setEnabled(enabled);
    }

    private void updateStateText() {
        int res = switchView.isChecked() ? enabledText : disabledText;
        // 0 is not a valid resource id, so it maps to setText(null), which shows empty text.
        if (res != 0) {
            stateText.setText(res);
        } else {
            stateText.setText(null);
        }
    }
}
