/*
 * Text view that adds the strike-through flag to its paint once, at construction.
 */
package de.lorletec.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text drawn struck through (old prices). */
public class TextViewStrikethrough extends AppCompatTextView {

    public TextViewStrikethrough(Context context) {
        this(context, null);
    }

    public TextViewStrikethrough(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ORing in the flag keeps the paint's other flags, such as anti-aliasing, which replacing
        // the flags would drop.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
