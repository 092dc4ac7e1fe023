// Stand-in for the TTLock BLE SDK (vendor AAR, not on Maven Central): a plain lock device stand-in that keeps each lock's state by address.
package com.ttlock.bl.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.callback.GetLockStatusCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;

import java.util.HashMap;
import java.util.Map;

public class TTLockClient {
    /** Lock commands (ControlAction). */
    public static final int UNLOCK = 3;
    public static final int LOCK = 6;
    /** Lock states. */
    public static final int STATUS_LOCKED = 0;
    public static final int STATUS_UNLOCKED = 1;

    private static final TTLockClient DEFAULT = new TTLockClient();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> states = new HashMap<>();
    private boolean prepared;

    public static TTLockClient getDefault() {
        return DEFAULT;
    }

    /**
     * This starts no Bluetooth service: the flag only lets later calls pass check. That check then
     * accepts any lock data and address that are not empty.
     */
    public void prepareBTService(Context context) {
        prepared = true;
    }

    public void stopBTService() {
        prepared = false;
    }

    public void getLockStatus(String lockData, String lockMac, GetLockStatusCallback callback) {
        LockError error = check(lockData, lockMac);
        if (error != null) {
            handler.post(() -> callback.onFail(error));
            return;
        }
        int status = stateOf(lockMac);
        handler.post(() -> callback.onGetLockStatusSuccess(status));
    }

    public void controlLock(int action, String lockData, String lockMac, ControlLockCallback callback) {
        LockError error = check(lockData, lockMac);
        if (error == null && action != UNLOCK && action != LOCK) {
            error = LockError.DATA_FORMAT_ERROR;
        }
        if (error != null) {
            LockError e = error;
            handler.post(() -> callback.onFail(e));
            return;
        }
        synchronized (states) {
            states.put(lockMac, action == UNLOCK ? STATUS_UNLOCKED : STATUS_LOCKED);
        }
        ControlLockResult result = new ControlLockResult(action, System.currentTimeMillis());
        handler.post(() -> callback.onControlLockSuccess(result));
    }

    private LockError check(String lockData, String lockMac) {
        if (!prepared) return LockError.BLUETOOTH_OFF;
        if (lockData == null || lockData.isEmpty() || lockMac == null || lockMac.isEmpty()) {
            return LockError.DATA_FORMAT_ERROR;
        }
        return null;
    }

    private int stateOf(String lockMac) {
        synchronized (states) {
            Integer s = states.get(lockMac);
            // A lock given no command yet reads as locked, and no device is asked.
            return s != null ? s : STATUS_LOCKED;
        }
    }
}
