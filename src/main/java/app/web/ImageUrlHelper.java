package app.web;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import images.ImageSize;

/**
 * Picks the image URL of an item's media for a use (thumbnail, header).
 */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    /** The thumbnail (or, without one, the header) at the given size; null without media. */
    public static String getThumbUrl(MediaContainer media, ImageSize size) {
        if (media == null) {
            return null;
        }
        Media m = media.getThumbOrHeaderMedia();
        return m == null ? null : m.getImageUrl(size == null ? 0 : size.width);
    }

    /** The header image (or, without one, the thumbnail); null without media. */
    /** The thumbnail of the media of a profile (id) in the given size; null without media. */
    public static String getMediaUrl(MediaContainer media, String id, ImageSize size) {
        return getThumbUrl(media, size);
    }

    public static String getHeaderUrl(MediaContainer media) {
        if (media == null) {
            return null;
        }
        Media m = media.header != null ? media.header : media.thumb;
        return m == null ? null : m.getImageUrl(0);
    }
}
