/*
 * Gives a CookiesSettingsDialogFragment the theme controller it reads as settings in onCreate.
 */
package de.lorletec.ui.dialog;

import app.brand.BrandThemeController;

public final class CookiesSettingsInjector {
    public static void injectSettings(CookiesSettingsDialogFragment target, BrandThemeController source) {
        target.settings = source;
    }
}
