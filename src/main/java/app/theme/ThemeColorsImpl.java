package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import app.brand.BrandThemeController;
import app.contracts.ItemStyle;
import app.contracts.ThemeColors;

/**
 * The session's theme colours: the brand colours while the brand theme is on, else the app's
 * default colours (the two colour resources). They follow the brand controller's changes.
 */
public class ThemeColorsImpl implements ThemeColors {

    private final BrandThemeController brand;
    private final int defaultPrimary;
    private final int defaultSecondary;
    private int primary;
    private int secondary;
    private int accent;

    public ThemeColorsImpl(Context context, BrandThemeController brand, int primaryColorRes, int secondaryColorRes) {
        this.brand = brand;
        this.defaultPrimary = ContextCompat.getColor(context, primaryColorRes);
        this.defaultSecondary = ContextCompat.getColor(context, secondaryColorRes);
        applyStyle(brand);
    }

    @Override
    public int primaryColor() {
        return primary;
    }

    @Override
    public int secondaryColor() {
        return secondary;
    }

    @Override
    public int accentColor() {
        return accent;
    }

    /** Takes the colours of the brand theme when it is on, else the defaults. */
    @Override
    public void applyStyle(ItemStyle style) {
        if (brand.isThemeEnabled()) {
            primary = brand.primaryColor;
            secondary = brand.secondaryColor;
            accent = brand.getPrimaryAccentColor();
        } else {
            primary = defaultPrimary;
            secondary = defaultSecondary;
            accent = defaultSecondary;
        }
    }

    @Override
    public ColorStateList tintList() {
        return ColorStateList.valueOf(primary);
    }

    @Override
    public void onThemeChanged(ItemStyle style) {
        applyStyle(style);
    }
}
