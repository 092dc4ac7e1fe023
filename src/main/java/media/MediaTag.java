package media;

/**
 * Tag of an uploaded media (what it is for).
 */
public class MediaTag {
    public String tag;
}
