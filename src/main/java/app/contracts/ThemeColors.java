package app.contracts;

import android.content.res.ColorStateList;

/**
 * SessionState.getThemeColors returns this; applyStyle takes an ItemStyle.
 */
public interface ThemeColors
{
    int primaryColor();

    int secondaryColor();

    int accentColor();

    void applyStyle(ItemStyle style);

    ColorStateList tintList();

    /** Called when the brand style changed (new colours applied). */
    default void onThemeChanged(ItemStyle style) {
    }
}
