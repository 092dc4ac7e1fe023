package de.lorletec.common.images;

import android.content.res.Resources;

import de.lorletec.ui.home.model.StreamItem;
import images.ImageSize;

/**
 * The image size of list pictures for this screen.
 */
public final class ImageSizes {
    private ImageSizes() {
    }

    public static ImageSize forScreen(Resources resources) {
        return StreamItem.defaultImageSizes(resources).imageSize;
    }
}
