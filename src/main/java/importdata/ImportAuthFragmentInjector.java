/*
 * Static setters that each assign one injected field of ImportAuthFragment. They write the
 * package-visible fields directly, so this class has to stay in the fragment's package.
 */
package importdata;

import app.contracts.SessionState;
import com.birbit.android.jobqueue.JobManager;
import app.web.ApiEndpoints;

import de.lorletec.core.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;

public final class ImportAuthFragmentInjector {
    public static void injectPermissionHelper(ImportAuthFragment fragment, EventBus permissionHelper) {
        fragment.permissionHelper = permissionHelper;
    }

    public static void injectTaskRunner(ImportAuthFragment fragment, JobManager taskRunner) {
        fragment.taskRunner = taskRunner;
    }

    public static void injectSettings(ImportAuthFragment fragment, AppSettings settings) {
        fragment.settings = settings;
    }

    /**
     * injectAuthRepository fills the authService field.
     */
    public static void injectAuthRepository(ImportAuthFragment fragment, SessionState authService) {
        fragment.authService = authService;
    }

    /**
     * injectRouter fills the settingsHelper field.
     */
    public static void injectRouter(ImportAuthFragment fragment, ApiEndpoints settingsHelper) {
        fragment.settingsHelper = settingsHelper;
    }
}
