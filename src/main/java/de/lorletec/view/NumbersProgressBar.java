package de.lorletec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal progress bar (level progress of the score card). */
public class NumbersProgressBar extends ProgressBar {

    public NumbersProgressBar(Context context) {
        this(context, null);
    }

    public NumbersProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** The range of the bar: the lower and upper bound of the level. */
    public void setBounds(int min, int max) {
        setMax(max);
        setMin(min);
        setMax(max);
    }
}
