/*
 * Copies injected Gson and theme-controller values directly into LoginFragmentBase's
 * package-visible fields.
 */
package de.lorletec.ui.auth.fragment;

import app.brand.BrandThemeController;

import com.google.gson.Gson;

/**
 * Field injector for LoginFragmentBase.
 */
public final class LoginFragmentInjector {

    /**
     * The controller is stored in the ItemStyle-typed avatarHelper field.
     */
    public static void setAvatarHelper(LoginFragmentBase f, BrandThemeController value) {
        f.avatarHelper = value;
    }

    public static void setGson(LoginFragmentBase f, Gson value) {
        f.gson = value;
    }
}
