package streams;

/**
 * The avatar size of the stream rows for a screen width: a tenth of the width, at least 48 px.
 */
public final class ThumbnailSizes {

    private ThumbnailSizes() {
    }

    public static int forWidth(int screenWidth) {
        return Math.max(48, screenWidth / 10);
    }
}
