package onboarding;

import android.app.Activity;

import de.lorletec.core.settings.AppSettings;

/**
 * First steps after a login: the gym beacons may start once Bluetooth is allowed; the onboarding
 * flavour opens its own screens.
 */
public final class OnboardingNavigator {

    private OnboardingNavigator() {
    }

    public static boolean canStartBeacons(Activity activity, AppSettings settings) {
        return settings != null && settings.isBluetoothEnabled();
    }

    /** Marks the onboarding as begun; the onboarding screens follow from the intro router. */
    public static void navigate(Activity activity, AppSettings settings) {
        settings.putBoolean("SOULMATE_ONBOARDING_STARTED", true);
    }
}
