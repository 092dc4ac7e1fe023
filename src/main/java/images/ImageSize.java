package images;

/**
 * Requested pixel size of an image. A side of 0 means "keep the aspect ratio" for that side.
 */
public class ImageSize {
    public final int width;
    public final int height;

    /** A square size. */
    public ImageSize(int size) {
        this(size, size);
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
