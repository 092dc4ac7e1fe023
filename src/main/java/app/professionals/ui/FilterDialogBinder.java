/*
 * Writes a theme controller into a filter dialog's package-visible mapHelper field, which the
 * dialog's applyTheme then reads.
 */
package app.professionals.ui;

import app.brand.BrandThemeController;

@SuppressWarnings("unused")
public final class FilterDialogBinder {

    public static void setMapHelper(ProfessionalsFilterDialog instance, BrandThemeController mapHelper) {
        instance.mapHelper = mapHelper;
    }

}
