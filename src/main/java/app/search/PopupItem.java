package app.search;

import android.content.Context;

/**
 * One entry of a popup menu: its title and the value it stands for (the menu item's id when it is
 * a number).
 */
public class PopupItem {
    public final String title;
    public final Object value;

    public PopupItem(String title) {
        this(title, null);
    }

    public PopupItem(String title, Object value) {
        this.title = title;
        this.value = value;
    }

    public PopupItem(Context context, int titleRes) {
        this(context.getString(titleRes), titleRes);
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }

    /** The menu item id: the value when it is a number, else the value's hash (0 without a value). */
    public int getId() {
        if (value instanceof Integer) return (Integer) value;
        return value == null ? 0 : value.hashCode();
    }
}
