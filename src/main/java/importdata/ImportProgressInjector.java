/*
 * Static setters that each assign one injected field of ImportProgressFragment. They write the
 * package-visible fields directly, so this class has to stay in the fragment's package.
 */
package importdata;

import app.contracts.SessionState;
import com.birbit.android.jobqueue.JobManager;

import de.lorletec.core.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;

public final class ImportProgressInjector {
    public static void injectPermissionHelper(ImportProgressFragment fragment, EventBus permissionHelper) {
        fragment.permissionHelper = permissionHelper;
    }

    public static void injectTaskRunner(ImportProgressFragment fragment, JobManager taskRunner) {
        fragment.taskRunner = taskRunner;
    }

    public static void injectSettings(ImportProgressFragment fragment, AppSettings settings) {
        fragment.settings = settings;
    }

    /**
     * Fills the woymRepository field, which applyTheme and WOYM creation read.
     */
    public static void injectWoymRepository(ImportProgressFragment fragment, SessionState woymRepository) {
        fragment.woymRepository = woymRepository;
    }
}
