/*
 * Static helper for handing a brand theme controller to a profile holder from outside the holder.
 */
package app.profile2;

import app.brand.BrandThemeController;

/**
 * Sets {@linkplain ProfileHolder#brandController}.
 */
public final class ListenerBinder {
    public static void bindListener(ProfileHolder profileHolder, BrandThemeController brandController) {
        profileHolder.brandController = brandController;
    }
}
