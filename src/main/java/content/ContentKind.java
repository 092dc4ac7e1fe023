package content;

/**
 * The kind of a news entry; the name is the value the api uses.
 */
public enum ContentKind {
    article, event, workout_of_day, offer;

    public String getValue() {
        return name();
    }
}
