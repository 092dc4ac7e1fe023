/*
 * Wraps an AppCompat PopupMenu at an anchor view, with icons forced visible. Items are appended in
 * order and a listener reports the clicked MenuItem. The static show builds, fills, wires and
 * displays the menu in one call and returns the helper.
 */
package popup;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import app.search.PopupItem;

/**
 * A popup menu at an anchor view, with items that may carry an icon.
 */
public class PopupMenuHelper {
    private final PopupMenu popupMenu;

    public PopupMenuHelper(Context context, View anchor) {
        popupMenu = new PopupMenu(context, anchor);
        popupMenu.setForceShowIcon(true);
    }

    public MenuItem addItem(int id, CharSequence title, int iconRes) {
        // The current menu size becomes the order, so items sort as they are added; for example,
        // the third item gets order 2.
        MenuItem item = popupMenu.getMenu().add(Menu.NONE, id, popupMenu.getMenu().size(), title);
        // An icon resource of 0 means no icon.
        if (iconRes != 0) item.setIcon(iconRes);
        return item;
    }

    public void setOnItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        popupMenu.setOnMenuItemClickListener(listener);
    }

    public void show() {
        popupMenu.show();
    }

    /** Shows the items (in their order) at the anchor and reports the picked one. */
    public static PopupMenuHelper show(Context context, View anchor, List<PopupItem> items, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenuHelper helper = new PopupMenuHelper(context, anchor);
        if (items != null) {
            for (PopupItem item : items) {
                // These items get only an id and a title, never an icon.
                helper.popupMenu.getMenu().add(Menu.NONE, item.getId(), helper.popupMenu.getMenu().size(), item.title);
            }
        }
        helper.setOnItemClickListener(listener);
        helper.show();
        return helper;
    }
}
