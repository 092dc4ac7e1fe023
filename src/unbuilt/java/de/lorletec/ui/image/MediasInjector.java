/*
 * Hands a MediasActivity its theme controller and job manager by writing its fields directly, with
 * no checks and no required order between the two calls.
 */
package de.lorletec.ui.image;

import app.brand.BrandThemeController;

import com.birbit.android.jobqueue.JobManager;

/**
 * Assigns MediasActivity fields directly; each call replaces the previous value.
 */
public final class MediasInjector {

    /**
     * Sets the brand theme controller; a null argument is stored as given, while a null target
     * throws NullPointerException.
     */
    public static void injectPresenter(MediasActivity target, BrandThemeController brandThemeController) {
        target.brandThemeController = brandThemeController;
    }

    public static void injectRepository(MediasActivity target, JobManager jobManager) {
        target.jobManager = jobManager;
    }

}
