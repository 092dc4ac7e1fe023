/*
 * A small-style star RatingBar in indicator mode, so taps never change the value; setTint paints
 * the filled stars in one solid colour through a single-colour ColorStateList.
 */
package de.lorletec.view.ratingbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** Read-only star rating whose stars take a tint colour. */
public class BaseRatingBar extends AppCompatRatingBar {

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        // Indicator mode ignores touch input, so the rating only changes through code.
        setIsIndicator(true);
    }

    public void setTint(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
