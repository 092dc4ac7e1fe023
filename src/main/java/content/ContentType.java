package content;

/**
 * What kind of thing a stream entry, like or comment belongs to.
 */
public enum ContentType {
    UNKNOWN, ACTIVITY, NEWS, POI, PROFILE, MEDIA, EXERCISE, COURSES, EVENT, BODYSCALE;

    /** The name the api knows the type by. */
    public String getValue() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
