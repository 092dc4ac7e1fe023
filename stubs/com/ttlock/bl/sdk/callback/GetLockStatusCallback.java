// Stand-in for the TTLock BLE SDK (vendor AAR, not on Maven Central): lock status answer (0 locked, 1 unlocked).
package com.ttlock.bl.sdk.callback;

public interface GetLockStatusCallback extends LockCallback {
    void onGetLockStatusSuccess(int status);

    void onGetDoorSensorStatusSuccess(int status);
}
