/*
 * Answers the resource provider contract's string, formatted-string and drawable lookups from the
 * one context given at construction. Tinted drawables are passed to UiUtils with that same
 * context.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource lookups bound to one context. */
public class ResourceHelper implements contracts.ResourceProvider {

    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * colorRes is a colour resource id, not a colour int.
     */
    public Drawable getTintedDrawable(int drawableRes, int colorRes) {
        return UiUtils.getTintedDrawable(drawableRes, colorRes, context);
    }
}
