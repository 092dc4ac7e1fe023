/*
 * Builds a small circular indeterminate progress drawable in a given colour and sets it as a
 * MaterialButton's icon to mark a running request. createIndicatorSpec sizes the indicator,
 * createProgressDrawable wraps that spec in a drawable, and setProgressIcon installs the drawable
 * and starts it. The other drawable and button methods forward to these. setIconTint chains all
 * the steps for a colour resource. The class also holds small view helpers for visibility, the
 * enabled look, screen offset and an end drawable.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;

/**
 * Busy state of buttons: a small circular progress indicator in the button's text colour takes
 * the place of the button icon while a request runs.
 */
public final class ButtonStyleUtils {

    private ButtonStyleUtils() {
    }

    /** Indicator spec sized for a button icon, drawn in the given colour. */
    public static CircularProgressIndicatorSpec createIndicatorSpec(Context context, int color) {
        // No attribute set is passed, so the spec starts from its defaults; the next lines
        // override the colour and the sizes.
        CircularProgressIndicatorSpec spec = new CircularProgressIndicatorSpec(context, null);
        // A single colour, so the indicator does not cycle through colours.
        spec.indicatorColors = new int[]{color};
        // Sizes are given in dp and converted by UiUtils.dpToPx: an 18 dp indicator with a 2 dp
        // track.
        spec.indicatorSize = UiUtils.dpToPx(context, 18);
        spec.trackThickness = UiUtils.dpToPx(context, 2);
        // No inset, so the indicator fills the icon bounds.
        spec.indicatorInset = 0;
        return spec;
    }

    public static CircularProgressIndicatorSpec createSpec(Context context, int color) {
        return createIndicatorSpec(context, color);
    }

    public static CircularProgressIndicatorSpec createSpinnerStyle(Context context, int color) {
        return createIndicatorSpec(context, color);
    }

    public static IndeterminateDrawable<CircularProgressIndicatorSpec> createProgressDrawable(Context context, int color) {
        // Each call builds a new spec and a new drawable, so no indicator is shared between
        // buttons.
        return IndeterminateDrawable.createCircularDrawable(context, createIndicatorSpec(context, color));
    }

    public static IndeterminateDrawable<CircularProgressIndicatorSpec> createIndicator(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    /**
     * Returns a new busy indicator drawable in the colour.
     */
    public static Drawable loadingColor(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable disabledTint(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable disabledColor(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable backgroundFor(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable createStyle(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable darkenColor(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable tintFor(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static Drawable createTint(Context context, int color) {
        return createProgressDrawable(context, color);
    }

    public static void setIcon(MaterialButton button, Drawable indicator) {
        // Same as setProgressIcon; the indicator replaces the button's current icon.
        setProgressIcon(button, indicator);
    }

    /** Shows the indicator as the button icon and starts it. */
    public static void setProgressIcon(MaterialButton button, Drawable indicator) {
        // A null button or indicator leaves the button unchanged.
        if (button == null || indicator == null) return;
        button.setIcon(indicator);
        // setVisible with restart set to true starts the indeterminate animation from the
        // beginning.
        indicator.setVisible(true, true);
    }

    public static void applyIndicator(MaterialButton button, Drawable indicator) {
        setProgressIcon(button, indicator);
    }

    public static void setLoading(MaterialButton button, Drawable indicator) {
        setProgressIcon(button, indicator);
    }

    public static void applyTint(MaterialButton button, Drawable indicator) {
        setProgressIcon(button, indicator);
    }

    public static void setTint(MaterialButton button, Drawable indicator) {
        setProgressIcon(button, indicator);
    }

    public static void applyBackground(MaterialButton button, Drawable indicator) {
        setProgressIcon(button, indicator);
    }

    public static void applyStyle(MaterialButton button, Drawable indicator) {
        setProgressIcon(button, indicator);
    }

    /** Busy indicator in the colour of a colour resource. */
    public static void setIconTint(MaterialButton button, int colorRes) {
        if (button == null) return;
        Context context = button.getContext();
        // The resource is turned into a colour with the button's own context, so that context's
        // theme applies.
        setProgressIcon(button, createProgressDrawable(context, ContextCompat.getColor(context, colorRes)));
    }

    /** Shows the view or takes it out of the layout. */
    public static void setVisible(View view, boolean visible) {
        // A hidden view is GONE and frees its space.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Enabled look or the dimmed disabled look. */
    public static void setEnabledState(View view, boolean enabled) {
        if (view == null) return;
        view.setEnabled(enabled);
        // 0.38 alpha matches View.disable in the Kotlin helpers.
        view.setAlpha(enabled ? 1f : 0.38f);
    }

    /** Distance of the view's top from the top of the screen. */
    public static int getTopOffset(View view) {
        int[] location = new int[2];
        // Index 1 is the y coordinate in screen coordinates, so it counts from the top of the
        // screen, not from the window or the parent.
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** Shows the drawable at the end of the text, or none for null. */
    public static void applyCompoundDrawable(TextView view, Drawable drawable) {
        // The end position follows layout direction: right in left-to-right text, left in
        // right-to-left text. Intrinsic bounds let the drawable keep its own size.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
