package app.heartrate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import app.contracts.ResultCallback;
import ftms.FtmsStatus;

public interface HrDeviceListener {
    default void onStarted() {
    }
    void onStopped();
    void onScanResult(String name, ScanResult result, BluetoothDevice device, int rssi, boolean connected);
    default void onDeviceFound(BluetoothDevice device) {
    }
    /**
     * Both values are untyped, so receivers must cast them.
     */
    default void onData(Object bpm, Object raw) {
    }
    void onConnectionChanged(boolean connected, boolean isInterruptionEvent);
    default void onEnabledChanged(boolean enabled) {
    }
    default void onError(String message) {
    }
    default void onWarning(String message) {
    }

    /** A searched movement beacon was seen. */
    default void onBeaconDetected(String mac) {
    }

    default void onPlsDevReceived(String plsDev) {
    }

    /** Connection state of a fitness machine; passed on as onData(status, param). */
    default void onFtmsStatusUpdated(FtmsStatus status, Object param) {
        onData(status, param);
    }

    /** The heart rate connection was switched on or off for the user. */
    default void setEnabledByUser(boolean enabled) {
        onEnabledChanged(enabled);
    }

    /** The service is bound; the callback switches its data tracking on or off. */
    default void setEnabledAsync(boolean enabled, ResultCallback<Boolean> callback) {
        onEnabledChanged(enabled);
    }

    /** The screen let go of the BLE service. */
    default void onHostReleased() {
        onStopped();
    }
}
