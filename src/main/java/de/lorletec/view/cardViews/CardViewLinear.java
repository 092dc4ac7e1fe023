/*
 * Linear layout styled as a card at construction. applyCardLook holds the style and is shared with
 * the constraint card in this package.
 */
package de.lorletec.view.cardViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Linear layout shown as a card: rounded white background, clipped, raised. */
public class CardViewLinear extends LinearLayout {

    public CardViewLinear(Context context) {
        this(context, null);
    }

    public CardViewLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCardLook(this);
    }

    static void applyCardLook(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        // A background already set in XML or code is kept; only a view without one gets the white
        // shape with 8 dp rounded corners.
        if (view.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            view.setBackground(bg);
        }
        // Clipping to the outline cuts children off at the background's rounded corners, and the 2
        // dp elevation casts the shadow.
        view.setClipToOutline(true);
        view.setElevation(2 * density);
    }
}
