package imageres;

import de.lorletec.R;

/**
 * Drawables the image loader shows while loading and on errors.
 */
public final class ImageDrawables {
    public static final int loadingDrawable = R.drawable.image_loading;
    public static final int placeholderDrawable = R.drawable.image_placeholder;

    private ImageDrawables() {
    }
}
