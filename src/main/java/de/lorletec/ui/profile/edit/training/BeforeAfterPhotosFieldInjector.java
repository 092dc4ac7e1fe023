/*
 * Static setters that fill the three package-visible dependencies of BeforeAfterPhotosFragment;
 * each call only assigns its argument to one field.
 */
package de.lorletec.ui.profile.edit.training;

import app.brand.BrandThemeController;
import app.contracts.SessionState;

import de.lorletec.core.settings.AppSettings;

public final class BeforeAfterPhotosFieldInjector {

    /**
     * The fragment hands this controller to the image upload dialog's configuration().
     */
    public static void setUploadConfiguration(BeforeAfterPhotosFragment target, BrandThemeController brandThemeController) {
        target.uploadConfiguration = brandThemeController;
    }

    public static void setSettings(BeforeAfterPhotosFragment target, AppSettings appSettings) {
        target.settings = appSettings;
    }

    public static void setSession(BeforeAfterPhotosFragment target, SessionState sessionState) {
        target.session = sessionState;
    }

}
