/*
 * Returns a new Device.Builder per call, so no builder instance is shared between callers.
 */
package app.health.convert;

import android.health.connect.datatypes.Device;

// Bridge for Device.Builder creation.
public final class DeviceBuilderFactory {
    public static Device.Builder newDeviceBuilder() {
        return new Device.Builder();
    }
}
