package images;

/**
 * Requested pixel size of an image. A side of 0 means "keep the aspect ratio" for that side.
 */
public class ImageSize implements android.os.Parcelable {
    public final int width;
    public final int height;
    /** The side of a square size (the width). */
    public final int size;
    /** The image quality (percent); 0 leaves it to the server. */
    public final int quality;
    /** Width to height of the shown image (0: as the image comes). */
    public float ratio;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(quality);
        dest.writeFloat(ratio);
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(android.os.Parcel in) {
            ImageSize imageSize = new ImageSize(in.readInt(), in.readInt(), in.readInt());
            imageSize.ratio = in.readFloat();
            return imageSize;
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };
}
