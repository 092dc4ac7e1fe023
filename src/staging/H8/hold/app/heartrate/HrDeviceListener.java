package app.heartrate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

public interface HrDeviceListener {
    void onStarted();
    void onStopped();
    void onScanResult(String name, ScanResult result, BluetoothDevice device, int rssi, boolean connected);
    void onDeviceFound(BluetoothDevice device);
    /**
     * Both values are untyped, so receivers must cast them.
     */
    void onData(Object bpm, Object raw);
    void onConnectionChanged(boolean connected, boolean isInterruptionEvent);
    void onEnabledChanged(boolean enabled);
    void onError(String message);
    void onWarning(String message);
}
