package media;

/**
 * The kind of an uploaded media.
 */
public enum MediaType {
    IMAGE, VIDEO
}
