/*
 * Static setter that injects a BrandThemeController into an ExportPersonalDataActivity by writing
 * its exportData field.
 */
package de.lorletec.ui.profile;

import app.brand.BrandThemeController;

public final class ExportPersonalDataActivityInjector {

    public static void setExportData(ExportPersonalDataActivity activity, BrandThemeController brandThemeController) {
        activity.exportData = brandThemeController;
    }
}
