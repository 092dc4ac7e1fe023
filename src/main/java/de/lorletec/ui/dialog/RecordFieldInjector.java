/*
 * Fills the bus, nfcReader and jobManager fields of an EgymLoginDialog with an EventBus, a
 * BrandThemeController and a JobManager, each through its own static method.
 */
package de.lorletec.ui.dialog;

import org.greenrobot.eventbus.EventBus;
import app.brand.BrandThemeController;
import com.birbit.android.jobqueue.JobManager;

public final class RecordFieldInjector {
    public static void injectTimer(EgymLoginDialog target, EventBus source) {
        target.bus = source;
    }

    public static void injectSettings(EgymLoginDialog target, BrandThemeController source) {
        target.nfcReader = source;
    }

    public static void injectRepository(EgymLoginDialog target, JobManager source) {
        target.jobManager = source;
    }
}
