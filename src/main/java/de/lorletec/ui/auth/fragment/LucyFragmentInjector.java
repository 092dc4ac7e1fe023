/*
 * Copies injected theme-controller and AppSettings values straight into RegisterLucyFragment's
 * package-visible avatarHelper and settings fields, with no null check.
 */
package de.lorletec.ui.auth.fragment;

import app.brand.BrandThemeController;

import de.lorletec.core.settings.AppSettings;

/**
 * Field injector for RegisterLucyFragment.
 */
public final class LucyFragmentInjector {

    public static void setAvatarHelper(RegisterLucyFragment f, BrandThemeController value) {
        f.avatarHelper = value;
    }

    public static void setSettings(RegisterLucyFragment f, AppSettings value) {
        f.settings = value;
    }
}
