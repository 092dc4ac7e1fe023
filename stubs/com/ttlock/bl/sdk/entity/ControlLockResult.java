// Stand-in for the TTLock BLE SDK (vendor AAR, not on Maven Central): result of a lock command.
package com.ttlock.bl.sdk.entity;

public class ControlLockResult {
    public int controlAction;
    public long lockTime;

    public ControlLockResult(int controlAction, long lockTime) {
        this.controlAction = controlAction;
        this.lockTime = lockTime;
    }
}
