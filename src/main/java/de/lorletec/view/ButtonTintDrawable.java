/*
 * Material button that meets the DrawableTintable contract by tinting its icon with one solid
 * colour.
 */
package de.lorletec.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.contracts.DrawableTintable;

/** Button whose icon takes a tint colour. */
public class ButtonTintDrawable extends MaterialButton implements DrawableTintable {

    public ButtonTintDrawable(Context context) {
        super(context);
    }

    public ButtonTintDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDrawablesTint(int color) {
        // ColorStateList.valueOf gives the same colour in every state, so pressed or disabled
        // icons get no tint of their own.
        setIconTint(ColorStateList.valueOf(color));
    }
}
