package comments;

import images.ImageSize;

/**
 * The image sizes a stream loads its entries with: the size of post images, the size of avatar
 * thumbnails and the screen width they were derived from.
 */
public class CommentsRequest {
    public ImageSize imageSize;
    public int thumbSize;
    public int screenWidth;
    /** The space around a stream image (px). */
    public int padding;
    /** The entry the comments belong to, if any. */
    public String entityId;
    /** The size of a history row's image (home feeds). */
    public ImageSize historyImage;
    /** The widest an image is shown and the width of a stream row (px). */
    public int maxWidth;
    public int width;
    /** The screen the sizes were derived from. */
    public android.util.DisplayMetrics displayInfo;

    public CommentsRequest() {
    }

    public CommentsRequest(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public CommentsRequest(String entityId, ImageSize imageSize, int padding, int thumbSize) {
        this.entityId = entityId;
        this.imageSize = imageSize;
        this.padding = padding;
        this.thumbSize = thumbSize;
    }

    public static CommentsRequest from(ImageSize imageSize) {
        return new CommentsRequest(imageSize);
    }
}
