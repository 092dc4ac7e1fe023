// Stand-in for the TTLock BLE SDK (vendor AAR, not on Maven Central): lock error codes.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    BLUETOOTH_OFF("bluetooth is not enabled"),
    LOCK_CONNECT_FAIL("connect to the lock failed"),
    DATA_FORMAT_ERROR("invalid lock data");

    private final String description;

    LockError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
