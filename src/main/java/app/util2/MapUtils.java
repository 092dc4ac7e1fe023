/*
 * Static helpers that colour drawables, menu icons and views, taking either colour ints or colour
 * resource ids. Many methods are plain aliases that forward to one another or to UiUtils. Colour
 * resources are resolved through ContextCompat.getColor before tinting. Drawables are mutated
 * first, so the tint stays on that instance. The view helpers take varargs and pass over null
 * entries, setting background tints, image tints, compound drawable tints or text colours
 * according to each view's class. A static map at the end gathers pending values by key.
 */
package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import de.lorletec.view.TextViewTintDrawable;

/** Tinting of views, buttons, icons and menus with theme colours. */
public final class MapUtils {

    private MapUtils() {
    }

    // ---- colour state lists and drawables

    /** Checked/selected state in the first colour, every other state in the second. */
    public static ColorStateList createColorStateList(int activeColor, int normalColor) {
        // Order matters here: ColorStateList uses the first spec a state matches, so the empty
        // spec placed last acts as the fallback. A view that is both checked and selected still
        // gets activeColor.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                new int[]{activeColor, activeColor, normalColor});
    }

    /**
     * Forwards to UiUtils, which does the lookup.
     */
    public static int getPixelDimension(Resources resources, int resId) {
        return UiUtils.getPixelDimension(resources, resId);
    }

    public static Drawable tintedDrawable(int drawableRes, Context context, int color) {
        return UiUtils.getColorTintedDrawable(drawableRes, context, color);
    }

    /**
     * Alias of tintedDrawable, which tints with a colour int.
     */
    public static Drawable loadIcon(int drawableRes, Context context, int color) {
        return tintedDrawable(drawableRes, context, color);
    }

    public static Drawable getTintedDrawable(int drawableRes, int colorRes, Context context) {
        return UiUtils.getTintedDrawable(drawableRes, colorRes, context);
    }

    /**
     * Alias of getTintedDrawable, which takes a colour resource id rather than a colour int.
     */
    public static Drawable loadTinted(int drawableRes, int colorRes, Context context) {
        return getTintedDrawable(drawableRes, colorRes, context);
    }

    /** The drawable with the colour as tint (wrapped, so other users of it stay untinted). */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() before wrap gives this drawable its own state, so other drawables loaded from
        // the same resource keep their look. A null drawable throws here, whereas the overloads
        // below ignore null.
        Drawable d = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    /**
     * Alias of getTintedDrawable.
     */
    public static Drawable createIcon(int drawableRes, int colorRes, Context context) {
        return getTintedDrawable(drawableRes, colorRes, context);
    }

    /**
     * This overload takes a colour resource, resolves it with ContextCompat.getColor and tints the
     * drawable in place without wrapping. Null is ignored.
     */
    public static void tintDrawable(Drawable drawable, int colorRes, Context context) {
        if (drawable == null) return;
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorRes));
    }

    /** tintDrawable under the names the detail screens use. */
    public static void tintColor(Drawable drawable, int color) {
        // The tint is set on the mutated drawable itself and nothing is returned, so the caller
        // keeps using the same object.
        if (drawable != null) {
            DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    /**
     * Alias of the colour-resource tintDrawable.
     */
    public static void tintColorRes(Drawable drawable, int colorRes, Context context) {
        tintDrawable(drawable, colorRes, context);
    }

    /**
     * Alias of tintMenu.
     */
    public static void tintMenuIcons(Menu menu, int colorRes, Context context) {
        tintMenu(menu, colorRes, context);
    }

    public static void tintMenu(Menu menu, int colorRes, Context context) {
        if (menu == null) return;
        // The colour is resolved once, before the loop, and the same value is used for every item.
        int color = ContextCompat.getColor(context, colorRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // Each icon is mutated and wrapped so that tinting leaves other users of the same
                // icon resource untouched. Items with no icon are skipped.
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                // The icon is set back on the item because wrap may return a different object from
                // the one the item holds.
                item.setIcon(icon);
            }
        }
    }

    // ---- views

    /** Background tint of the views. */
    public static void applyBackground(int color, View... views) {
        // One single-colour list covers every state and is shared by all the views in the call.
        ColorStateList tint = ColorStateList.valueOf(color);
        for (View v : views) {
            if (v != null) ViewCompat.setBackgroundTintList(v, tint);
        }
    }

    /**
     * Alias of applyBackground.
     */
    public static void applyBackgroundColor(int color, View... views) {
        applyBackground(color, views);
    }

    /**
     * Alias of applyBackground.
     */
    public static void applyColor(int color, View... views) {
        applyBackground(color, views);
    }

    /**
     * Alias of applyBackground.
     */
    public static void applyButtonColor(int color, View... views) {
        applyBackground(color, views);
    }

    /**
     * Alias of applyBackground.
     */
    public static void tintButtons(int color, View... buttons) {
        applyBackground(color, buttons);
    }

    /** Background in the primary colour and text in the text colour; the context and first value are not needed. */
    public static void tintButtons(Context context, int unused, int primaryColor, int secondaryColor, int textColor,
                                   View... buttons) {
        for (View b : buttons) {
            if (b == null) continue;
            // Each button gets its own list: primaryColor when checked or selected, secondaryColor
            // otherwise.
            ViewCompat.setBackgroundTintList(b, createColorStateList(primaryColor, secondaryColor));
            // TextViews, buttons included, show textColor when checked or selected and
            // primaryColor otherwise.
            if (b instanceof TextView) ((TextView) b).setTextColor(createColorStateList(textColor, primaryColor));
        }
    }

    public static void applyTextColor(int color, TextView... views) {
        for (TextView v : views) {
            if (v != null) v.setTextColor(color);
        }
    }

    /** Background and text colour of buttons. */
    /** Sets the typeface style (Typeface.NORMAL, BOLD ...) of the texts that are there. */
    public static void applyStyle(int typefaceStyle, android.widget.TextView... views) {
        for (android.widget.TextView v : views) {
            // Keeps each view's current typeface family and applies only the given style to it.
            if (v != null) v.setTypeface(v.getTypeface(), typefaceStyle);
        }
    }

    public static void applyStyle(int backgroundColor, int textColor, View... views) {
        // Every non-null view gets the background tint; only the TextViews among them also get the
        // text colour.
        applyBackground(backgroundColor, views);
        for (View v : views) {
            if (v instanceof TextView) ((TextView) v).setTextColor(textColor);
        }
    }

    /**
     * Alias of applyStyle with background and text colours.
     */
    public static void applyTint(int backgroundColor, int textColor, View... views) {
        applyStyle(backgroundColor, textColor, views);
    }

    /**
     * Alias of applyBackground.
     */
    public static void applyTint(int color, View... views) {
        applyBackground(color, views);
    }

    public static void tint(int color, View view) {
        // An ImageView gets an image tint on the drawable it shows, and any other non-null view
        // gets a background tint. Null does nothing.
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(color));
        } else if (view != null) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }

    /** Tints the icons of the views (image or compound drawables). */
    public static void tintIcons(int color, View... views) {
        for (View v : views) {
            // TextViews, buttons included, get their compound drawables tinted. Every other view
            // goes through tint(color, view), so an ImageView's image is tinted and other views
            // get a background tint.
            if (v instanceof TextView) {
                TextViewCompat.setCompoundDrawableTintList((TextView) v, ColorStateList.valueOf(color));
            } else {
                tint(color, v);
            }
        }
    }

    public static void setTintColor(ImageView view, int color) {
        // Alias of setTint for ImageView.
        setTint(view, color);
    }

    public static void setTint(ImageView view, int color) {
        if (view != null) ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color));
    }

    public static void setTint(int color, TextViewTintDrawable view) {
        if (view == null) return;
        // Text and drawables share one colour; setDrawablesTint belongs to the
        // TextViewTintDrawable view.
        view.setTextColor(color);
        view.setDrawablesTint(color);
    }

    /** Accent button: fill and stroke in the accent colour (no stroke at width 0), text colours from the list. */
    public static void styleButton(Context context, int strokeWidth, ColorStateList textColors, int accentColor,
                                   MaterialButton button) {
        if (button == null) return;
        // The context is not read. Fill and stroke both use accentColor, so the stroke blends into
        // the fill.
        button.setTextColor(textColors);
        button.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        button.setStrokeColor(ColorStateList.valueOf(accentColor));
        button.setStrokeWidth(strokeWidth);
    }

    /** The bottom margin is the inset plus the extra pixels. */
    public static void applyMargin(int bottomInset, int extra, View view) {
        // A null view, or one whose layout params carry no margins, is left unchanged. Example:
        // bottomInset 48 and extra 16 give a bottomMargin of 64.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = bottomInset + extra;
        // The params are set again so the view lays itself out with the new margin.
        view.setLayoutParams(lp);
    }

    public static Drawable createDrawable(int drawableRes, int colorRes, Context context) {
        // Alias chain: createIcon, then getTintedDrawable, then UiUtils.
        return createIcon(drawableRes, colorRes, context);
    }

    /** Tints a progress bar's spinner, other views like tint(color, view). */
    public static void tint(View view, int color) {
        // The argument order sets this apart from tint(color, view). A ProgressBar gets its
        // indeterminate spinner tinted, and other views fall through to that overload.
        if (view instanceof ProgressBar) {
            ((ProgressBar) view).setIndeterminateTintList(ColorStateList.valueOf(color));
        } else {
            tint(color, view);
        }
    }

    public static void setTint(ProgressBar view, int color) {
        // Alias of tint(view, color) for progress bars.
        tint(view, color);
    }

    /** Values stored under a key until they are synced. */
    public static final java.util.Map<String, Object> pendingValues = new java.util.HashMap<>();

    public static void put(String key, Object value) {
        // Overwrites any earlier value under the same key. The map is one static HashMap shared by
        // every caller.
        pendingValues.put(key, value);
    }
}
