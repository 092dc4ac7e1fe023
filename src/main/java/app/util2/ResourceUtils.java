package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Resource ids looked up by name. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The drawable of that name, or 0. */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String string(Resources resources, int resId) {
        return resources.getString(resId);
    }

    /** A dimension of the theme (in px), 0 when the theme sets none. */
    public static int attrDimension(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return 0;
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }
}
