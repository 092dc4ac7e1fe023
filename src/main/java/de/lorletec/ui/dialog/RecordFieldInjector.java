package de.lorletec.ui.dialog;

import ae.c_2;
import app.brand.BrandThemeController;
import p1.k_2;

/**
 * Each method assigns one field of EgymLoginDialog directly, without checks.
 */
public final class RecordFieldInjector {
    public static void injectTimer(EgymLoginDialog target, c_2 source) {
        target.bus = source;
    }

    public static void injectSettings(EgymLoginDialog target, BrandThemeController source) {
        target.nfcReader = source;
    }

    public static void injectRepository(EgymLoginDialog target, k_2 source) {
        target.jobManager = source;
    }
}
