package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import de.lorletec.R;

/**
 * Loads drawables and colour lists (vector and tinted ones too) and names the app's fixed colours.
 */
public final class ColorResources {
    /** The colour that marks today in calendars. */
    public static final int TODAY = R.color.color_accent;

    private ColorResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }
}
