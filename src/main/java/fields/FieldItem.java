package fields;

/** One workout value row: its text and kind. */
public class FieldItem {
    public final String text;
    public final FieldType type;

    public FieldItem(String text, FieldType type) {
        this.text = text;
        this.type = type;
    }
}
