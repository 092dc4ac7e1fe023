/*
 * Constraint layout that gets its card look from CardViewLinear.applyCardLook at construction, so
 * both card layouts share one style.
 */
package de.lorletec.view.cardViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Constraint layout shown as a card: rounded white background, clipped, raised. */
public class CardViewConstraint extends ConstraintLayout {

    public CardViewConstraint(Context context) {
        this(context, null);
    }

    public CardViewConstraint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super, so a background set in the layout XML is already in place and is
        // kept.
        CardViewLinear.applyCardLook(this);
    }
}
