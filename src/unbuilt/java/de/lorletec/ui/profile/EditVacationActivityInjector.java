/*
 * Static setters that inject a BrandThemeController and a ProfileApi into an EditVacationActivity;
 * setVacationData writes the theme controller into brandThemeController.
 */
package de.lorletec.ui.profile;

import app.brand.BrandThemeController;
import de.lorletec.core.api.interfaces.ProfileApi;

public final class EditVacationActivityInjector {

    public static void setVacationData(EditVacationActivity activity, BrandThemeController brandThemeController) {
        activity.brandThemeController = brandThemeController;
    }

    public static void setProfileApi(EditVacationActivity activity, ProfileApi api) {
        activity.profileApi = api;
    }
}
