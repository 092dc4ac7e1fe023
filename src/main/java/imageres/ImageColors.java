package imageres;

import de.lorletec.R;

/**
 * Colours of the image loader's placeholders.
 */
public final class ImageColors {
    public static final int loadingTint = R.color.image_loading_tint;

    private ImageColors() {
    }
}
