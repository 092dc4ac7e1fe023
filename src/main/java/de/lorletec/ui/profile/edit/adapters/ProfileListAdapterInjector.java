/*
 * Static setters for ProfileListAdapter's package-private settings and imageLoader fields. Both
 * are read when holders are created and rows are bound.
 */
package de.lorletec.ui.profile.edit.adapters;

import app.brand.BrandThemeController;
import app.contracts.ImageLoader;

public final class ProfileListAdapterInjector {

    public static void setSettings(ProfileListAdapter adapter, BrandThemeController settingsController) {
        adapter.settings = settingsController;
    }

    public static void setImageLoader(ProfileListAdapter adapter, ImageLoader imageLoader) {
        adapter.imageLoader = imageLoader;
    }
}
