package images;

/**
 * Requested pixel size of an image. A side of 0 means "keep the aspect ratio" for that side.
 */
public class ImageSize {
    public final int width;
    public final int height;
    /** The side of a square size (the width). */
    public final int size;
    /** The image quality (percent); 0 leaves it to the server. */
    public final int quality;

    /** A square size. */
    public ImageSize(int size) {
        this(size, size);
    }

    public ImageSize(int width, int height) {
        this(width, height, 0);
    }

    public ImageSize(int width, int height, int quality) {
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.size = width;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
