// Stand-in for the TTLock BLE SDK (vendor AAR, not on Maven Central): lock command answer.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ControlLockResult;

public interface ControlLockCallback extends LockCallback {
    void onControlLockSuccess(ControlLockResult result);
}
