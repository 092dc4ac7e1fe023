package media;

/**
 * Tag of an uploaded media (what it is for).
 */
public class MediaTag {
    public String tag;

    /** Photos of a studio. */
    public static final MediaTag STUDIO_IMAGE = new MediaTag("studio_image");

    public MediaTag() {
    }

    public MediaTag(String tag) {
        this.tag = tag;
    }
}
