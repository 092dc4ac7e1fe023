// Stand-in for the TTLock BLE SDK (vendor AAR, not on Maven Central): base of the lock callbacks.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface LockCallback {
    void onFail(LockError error);
}
