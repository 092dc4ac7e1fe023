package app.access;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * A helper class for Bluetooth interaction.
 */
public class BluetoothHelper {
    /**
     * May be null; hasAdapter and isEnabled account for that, while getDeviceByAddress calls it
     * directly.
     */
    private final BluetoothAdapter adapter;

    public BluetoothHelper(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns a device with the specified address. See {@link BluetoothAdapter#getRemoteDevice(String)}.
     *
     * @throws IllegalArgumentException if address is invalid
     * @param address The address of the device.
     * @return The device.
     */
    public BluetoothDevice getDeviceByAddress(String address) {
        return adapter.getRemoteDevice(address);
    }

    public boolean hasAdapter() {
        return adapter != null;
    }

    public boolean isEnabled() {
        // Reports false, rather than throwing, when there is no adapter.
        return adapter != null && adapter.isEnabled();
    }
}
