/*
 * Stores the injected theme controller in ForgotPasswordDialog's configuration field, whatever the
 * setter's name says.
 */
package de.lorletec.ui.auth.fragment;

import app.brand.BrandThemeController;

/**
 * Field injector for ForgotPasswordDialog.
 */
public final class ProfileFragmentInjector {

    public static void setAvatarHelper(ForgotPasswordDialog f, BrandThemeController value) {
        f.configuration = value;
    }
}
