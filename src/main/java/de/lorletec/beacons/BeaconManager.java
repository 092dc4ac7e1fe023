package de.lorletec.beacons;

import android.content.Context;

/**
 * Switches the studio check-in beacon scan on and off (the passive background scan).
 */
public final class BeaconManager {

    private static BeaconManager instance;

    private final PassiveBeaconScanner scanner;
    private boolean enabled;

    private BeaconManager(Context context) {
        scanner = PassiveBeaconScanner.getInstance(context);
    }

    public static synchronized BeaconManager getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            scanner.start();
        } else {
            scanner.stop();
        }
    }

    /** Stops the scan, if one was started. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.setEnabled(false);
        }
    }
}
