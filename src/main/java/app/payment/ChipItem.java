package app.payment;

/**
 * A chip shown in a chip group, by its name.
 */
public class ChipItem {
    public final String name;

    public ChipItem(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }
}
