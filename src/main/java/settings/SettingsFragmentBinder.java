/*
 * Static setters that assign the event bus and the job manager to the settings dialog's
 * package-visible injected fields. submit and the reset link use both fields.
 */
package settings;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.JobManager;

public final class SettingsFragmentBinder {
    public static void setEventBus(SportrickSettingsFragment sportrickSettingsFragment, EventBus eventBus) {
        sportrickSettingsFragment.eventBus = eventBus;
    }

    public static void setJobQueue(SportrickSettingsFragment sportrickSettingsFragment, JobManager jobManager) {
        sportrickSettingsFragment.jobQueue = jobManager;
    }
}
