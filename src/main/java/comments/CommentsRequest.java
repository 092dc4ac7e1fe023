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

    public CommentsRequest() {
    }

    public CommentsRequest(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public static CommentsRequest from(ImageSize imageSize) {
        return new CommentsRequest(imageSize);
    }
}
