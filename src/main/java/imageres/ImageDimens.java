package imageres;

import de.lorletec.R;

/**
 * Sizes used by the image loader.
 */
public final class ImageDimens {
    public static final int cornerRadius = R.dimen.image_corner_radius;

    private ImageDimens() {
    }
}
