package search;

/**
 * Sort orders of list queries; the value is what the api expects.
 */
public enum SearchField {
    CREATED_DESC("-created"), UPDATED_DESC("-updated"), DATE_ACTIVATED("-date_activated"), TITLE("title"), RANDOM("random");

    private final String value;

    SearchField(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String value() {
        return value;
    }

    public String apiValue() {
        return value;
    }
}
