package de.lorletec.beacons;

import android.content.Context;

import app.di.AppInjector;
import de.lorletec.core.settings.AppSettings;

/**
 * Starts the passive studio beacon scan with the app context (from the main screen once the
 * onboarding allows it, and again after a logout).
 */
public final class BeaconsStarter {

    private BeaconsStarter() {
    }

    /** Turns the passive scan on when the user has Bluetooth scanning switched on in the app settings. */
    public static void start() {
        if (!AppInjector.provides(Context.class)) {
            return;
        }
        Context context = AppInjector.get(Context.class);
        AppSettings settings = AppInjector.get(AppSettings.class);
        if (settings != null && !settings.isBluetoothEnabled()) {
            return;
        }
        BeaconManager.getInstance(context).setEnabled(true);
    }

    /** Turns the passive scan off. */
    public static void stop() {
        if (!AppInjector.provides(Context.class)) {
            return;
        }
        BeaconManager.getInstance(AppInjector.get(Context.class)).setEnabled(false);
    }
}
