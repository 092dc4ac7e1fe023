/*
 * Colours input widgets: single-colour tints for edit texts, checkboxes and images, and a
 * checked-versus-other fill and outline for option backgrounds. Button styling is passed straight
 * on to MapUtils.styleButton.
 */
package app.util2;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

/** Accent colour of inputs. */
public final class StyleUtils {

    private StyleUtils() {
    }

    public static void styleEditText(int color, TextView view) {
        if (view != null) ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /**
     * Colours a selectable option's background: fill and outline differ between the checked
     * state and the others.
     */
    public static void tintBackground(android.graphics.drawable.Drawable background, int checkedFill, int fill,
                                      int checkedStroke, int stroke) {
        // The first matching state set wins and the empty set matches every state, so the checked
        // entry has to come first; each colour array below follows this order.
        int[][] states = {{android.R.attr.state_checked}, {}};
        if (background instanceof android.graphics.drawable.GradientDrawable) {
            // mutate() gives this drawable its own state, so recolouring does not reach other
            // views inflated from the same resource.
            android.graphics.drawable.GradientDrawable g = (android.graphics.drawable.GradientDrawable) background.mutate();
            g.setColor(new ColorStateList(states, new int[]{checkedFill, fill}));
            // The outline is 2 pixels wide, not 2 dp, so it looks thinner on denser screens.
            g.setStroke(2, new ColorStateList(states, new int[]{checkedStroke, stroke}));
        } else if (background != null) {
            // Any other drawable only gets the fill colours as a tint; the stroke colours go
            // unused.
            background.mutate().setTintList(new ColorStateList(states, new int[]{checkedFill, fill}));
        }
    }

    public static void styleButton(android.content.Context context, int strokeWidth, ColorStateList textColors,
                                   int accentColor, com.google.android.material.button.MaterialButton button) {
        MapUtils.styleButton(context, strokeWidth, textColors, accentColor, button);
    }

    public static void tintImage(android.widget.ImageView view, ColorStateList tint) {
        if (view != null) androidx.core.widget.ImageViewCompat.setImageTintList(view, tint);
    }

    public static void styleCheckBox(CompoundButton view, int color) {
        if (view != null) CompoundButtonCompat.setButtonTintList(view, ColorStateList.valueOf(color));
    }
}
