/*
 * Text view that meets the DrawableTintable contract by tinting all its compound drawables with
 * one colour. TextViewCompat applies the tint list on older platform levels too, where TextView
 * itself lacks that method.
 */
package de.lorletec.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import app.contracts.DrawableTintable;

/** Text view whose compound drawables take a tint colour. */
public class TextViewTintDrawable extends AppCompatTextView implements DrawableTintable {

    public TextViewTintDrawable(Context context) {
        super(context);
    }

    public TextViewTintDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTintDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the compound drawables (start, top, end, bottom). */
    @Override
    public void setDrawablesTint(int color) {
        // valueOf gives one colour for every state, replacing any tint list set earlier, for
        // example from XML.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color));
    }
}
