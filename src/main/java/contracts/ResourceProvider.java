package contracts;

import android.graphics.drawable.Drawable;

/** Texts and images for list items built outside a screen (ResourceHelper). */
public interface ResourceProvider {
    String getString(int resId);

    Drawable getDrawable(int resId);
}
