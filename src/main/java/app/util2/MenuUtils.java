package app.util2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Collection;

/** Menu visibility and icon tint. */
public final class MenuUtils {

    private MenuUtils() {
    }

    /**
     * Shows the items whose ids are in the set and hides the others. Returns false (nothing
     * done) without a menu or ids.
     */
    public static boolean setVisibleItems(Menu menu, Collection<Integer> visibleIds) {
        if (menu == null || visibleIds == null) return false;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(visibleIds.contains(item.getItemId()));
        }
        return true;
    }

    public static void tintMenu(Menu menu, int colorRes, Context context) {
        MapUtils.tintMenu(menu, colorRes, context);
    }

    public static void tintIcons(Menu menu, int colorRes, Context context) {
        MapUtils.tintMenu(menu, colorRes, context);
    }
}
