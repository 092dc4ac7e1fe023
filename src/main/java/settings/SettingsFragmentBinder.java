package settings;

import org.greenrobot.eventbus.EventBus;

import p1.k_2;

/**
 * Static setters for the injected fields. They share the package, which lets them reach the
 * package-private fields.
 */
public final class SettingsFragmentBinder {
    public static void setEventBus(SportrickSettingsFragment sportrickSettingsFragment, EventBus eventBus) {
        sportrickSettingsFragment.eventBus = eventBus;
    }

    public static void setJobQueue(SportrickSettingsFragment sportrickSettingsFragment, k_2 jobManager) {
        sportrickSettingsFragment.jobQueue = jobManager;
    }
}
