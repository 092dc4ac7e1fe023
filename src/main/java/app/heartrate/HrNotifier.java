/*
 * Offers one static notify method per HrDeviceListener event, each taking the listener first and
 * the event's values after it. Every body is empty, so a call changes nothing and never invokes
 * the listener.
 */
package app.heartrate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * No-op default handlers for {@link HrDeviceListener}.
 */
public final class HrNotifier {

    public static void notifyStopped(HrDeviceListener deviceListener) {
    }

    public static void notifyStarted(HrDeviceListener deviceListener) {
    }

    public static void notifyScanResult(
            HrDeviceListener deviceListener,
            String name,
            ScanResult result,
            BluetoothDevice device,
            int rssi,
            boolean connected
    ) {
    }

    public static void notifyDeviceFound(HrDeviceListener deviceListener, BluetoothDevice device) {
    }

    public static void notifyData(HrDeviceListener deviceListener, Object heartRate, Object deviceInfo) {
    }

    /**
     * The state and reset arguments line up with onConnectionChanged's connected and
     * isInterruptionEvent parameters.
     */
    public static void notifyConnectionChanged(HrDeviceListener deviceListener, boolean state, boolean reset) {
    }

    public static void notifyEnabledChanged(HrDeviceListener deviceListener, boolean enabled) {
    }

    public static void notifyError(HrDeviceListener deviceListener, String message) {
    }

    public static void notifyWarning(HrDeviceListener deviceListener, String message) {
    }
}
