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
}
