/*
 * Static setters that write externally supplied dependencies into fields of a GalleryActivity, one
 * field per method. Each call overwrites the previous value without a null check, and the target's
 * fields must be accessible from this package.
 */
package de.lorletec.ui.image;

import app.popup.AdPopupManager;

import app.contracts.ImageLoader;

import com.birbit.android.jobqueue.JobManager;

import app.contracts.SessionState;

public final class GalleryInjector {

    public static void injectPresenter(GalleryActivity target, AdPopupManager adPopupManager) {
        target.adPopupManager = adPopupManager;
    }

    public static void injectAnalytics(GalleryActivity target, ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }

    public static void injectRepository(GalleryActivity target, JobManager jobManager) {
        target.jobManager = jobManager;
    }

    public static void injectSession(GalleryActivity target, SessionState sessionState) {
        target.sessionState = sessionState;
    }
}
