/*
 * Static setters that fill the configuration and prefs fields of a WeightHistoryFragment with a
 * BrandThemeController and AppSettings.
 */
package de.lorletec.ui.profile.edit.training;

import app.brand.BrandThemeController;

import de.lorletec.core.settings.AppSettings;

public final class TrainingFieldInjector {

    public static void setUploadConfiguration(WeightHistoryFragment target, BrandThemeController weightUploadConfigurationManager) {
        target.configuration = weightUploadConfigurationManager;
    }

    public static void setSettings(WeightHistoryFragment target, AppSettings appSettings) {
        target.prefs = appSettings;
    }

}
