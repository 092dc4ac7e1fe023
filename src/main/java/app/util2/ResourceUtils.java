package app.util2;

import android.content.Context;

/** Resource ids looked up by name. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The drawable of that name, or 0. */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
