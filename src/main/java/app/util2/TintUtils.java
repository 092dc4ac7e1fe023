/*
 * Brand-colour setters: createTint builds a selected/checked selector, and each tint overload
 * handles one widget kind, returning early on a null target and otherwise setting background,
 * image, text, indicator or bar colours through the compat helpers or the widget's own setters.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Applies brand colours to views: backgrounds, icons, texts, tabs and bars.
 */
public final class TintUtils {

    private TintUtils() {
    }

    /** A selector: color when selected or checked, defaultColor otherwise. */
    public static ColorStateList createTint(int color, int defaultColor) {
        // The first match wins: selected, then checked, then the catch-all empty set, so
        // createTint(red, gray) gives red for a selected, checked or selected-and-checked view and
        // gray otherwise.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_checked}, {}},
                new int[]{color, color, defaultColor});
    }

    /** Tints the background of the view. */
    public static void tint(int color, View view) {
        // Replaces any earlier background tint list with one colour for every state.
        if (view != null) ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    public static void tint(ColorStateList background, TextView view) {
        if (view != null) ViewCompat.setBackgroundTintList(view, background);
    }

    public static void tint(int textColor, ColorStateList background, TextView view) {
        if (view == null) return;
        view.setTextColor(textColor);
        ViewCompat.setBackgroundTintList(view, background);
    }

    public static void tint(ImageView view, int color) {
        if (view != null) ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    public static void tint(Drawable drawable, int color) {
        // mutate() keeps the tint off other users of the same drawable resource; the drawable is
        // tinted in place, not wrapped.
        if (drawable != null) DrawableCompat.setTint(drawable.mutate(), color);
    }

    public static void tint(ProgressBar bar, int color) {
        // Only the indeterminate drawable is tinted; a determinate bar's progress keeps its
        // colours.
        if (bar != null) bar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public static void tint(TabLayout tabs, int indicatorColor, ColorStateList textColors) {
        if (tabs == null) return;
        tabs.setSelectedTabIndicatorColor(indicatorColor);
        tabs.setTabTextColors(textColors);
    }

    public static void tint(BottomNavigationView bar, ColorStateList items) {
        if (bar == null) return;
        bar.setItemIconTintList(items);
        // One list colours both icons and labels, so they follow the checked state together.
        bar.setItemTextColor(items);
    }

    public static void tint(FloatingActionButton fab, ColorStateList background, ColorStateList icon) {
        if (fab == null) return;
        fab.setBackgroundTintList(background);
        fab.setImageTintList(icon);
    }

    public static void tint(AppCompatCheckBox box, ColorStateList tint) {
        if (box != null) CompoundButtonCompat.setButtonTintList(box, tint);
    }

    public static void tint(Context context, int color, ColorStateList background, int textColor, Button button) {
        if (button == null) return;
        // A null background list falls back to the plain colour for every state.
        ViewCompat.setBackgroundTintList(button, background != null ? background : ColorStateList.valueOf(color));
        button.setTextColor(textColor);
    }

    /** Toolbar in the primary colour, status bar in the dark primary colour. */
    public static void tint(Toolbar toolbar, Activity activity, int primaryColor, int primaryDarkColor) {
        // Each target is checked on its own, so a null toolbar still lets the status bar change.
        if (toolbar != null) toolbar.setBackgroundColor(primaryColor);
        if (activity != null) activity.getWindow().setStatusBarColor(primaryDarkColor);
    }
}
