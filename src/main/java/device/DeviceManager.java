package device;

import android.content.Context;

import java.util.List;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;

/**
 * The app's device registration at the api: the device of a user, its push subscription and the
 * logout of devices.
 */
public interface DeviceManager {

    String getOrCreateDevice(Context context, String userId, String projectId, boolean isCheckout);

    String getOrCreateDeviceCheckin(Context context, String userId);

    boolean subscribeToPNs(String deviceId);

    void logoutCurrentDevice(String deviceId);

    List<BaseIdModel> logoffAllDevices(String deviceId, String userId);

    List<BaseIdModel> logoffAllDevices(String gymId, String deviceId, String userId);
}
