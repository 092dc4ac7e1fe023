/*
 * Writes a BrandThemeController into a PhotosActivity field; each call replaces the previous
 * value.
 */
package de.lorletec.ui.image;

import app.brand.BrandThemeController;

public final class PhotosInjector {

    public static void injectPresenter(PhotosActivity target, BrandThemeController brandThemeController) {
        target.brandThemeController = brandThemeController;
    }

}
