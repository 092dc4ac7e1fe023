/*
 * Registers this install as a device with the backend and connects it to push messaging. The
 * device lookups find the owner's first device record or create one, store its id under
 * API_DEVICE_ID in AppSettings, and then subscribeToPNs. That method registers a Firebase token
 * with the first GCM platform and, only when this succeeds, subscribes the device to SNS topics.
 * The logout methods call deviceLogout for one id or for each device of an owner. Network calls
 * and Tasks.await block the calling thread, the token wait for up to 15 seconds.
 */
package de.lorletec.core.api.service;

import app.logging.Logger;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.FirebaseOptions;

import de.lorletec.api.ApiException;
import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.settings.AppSettings;

import java.util.List;
import java.util.concurrent.TimeUnit;

import device.DeviceManager;

import push.Notifications;

import sns.SnsTopicsBody;

import request.DeviceBody;

import app.util2.ReflectionUtils;
import app.util2.StringUtils2;

public class DevicesService implements DeviceManager {


    private static final String TAG = "DBG.DevicesService";
    private static final boolean DEBUG = false;

    private final DeviceApi api;
    private final AppSettings prefs;

    public DevicesService(DeviceApi api, AppSettings prefs) {
        this.api = api;
        this.prefs = prefs;
    }

    /**
     * Overwrites the sender id in the default FirebaseApp options by reflection when it differs
     * from the configured value, so the token requested next uses it; FirebaseApp must already be
     * initialised or getInstance throws.
     */
    private void ensureGcmProjectNumberCorrect() {
        FirebaseOptions opt = FirebaseApp.getInstance().getOptions();
        if (!"YOUR_GCM_SENDER_ID".equals(opt.getGcmSenderId())) {
            ReflectionUtils.setField(opt, "gcmSenderId", "YOUR_GCM_SENDER_ID");
        }
    }

    private List<BaseIdModel> getDevices(String userId, String projectId) {
        // A null or empty project id is sent as the literal value $null instead of being sent
        // empty.
        var localProjId = StringUtils2.isEmpty(projectId) ? "$null" : projectId;
        return api.getForOwner(userId, localProjId).data;
    }

    @Override
    public String getOrCreateDevice(Context context, String userId, String projectId, boolean isCheckout) {
        // During checkout an active topic subscription stops registration early with null, the
        // same result a failure gives.
        if (isCheckout && prefs.isTopicsSubscriptionActive()) {
            return null;
        }
        var device = getOrCreateDevice(userId, projectId);
        if (device == null || StringUtils2.isEmpty(device._id)) {
            return null;
        }

        // Push is switched on for a normal registration and off for checkout.
        Notifications.setPushEnabled(context, !isCheckout);

        // The device id is saved even when the push subscription fails; TOPICS_SUBSCRIPTION_TIME
        // is written as 1 only on success, and both edits are committed by the single apply().
        var edit = prefs.edit();
        edit.putString("API_DEVICE_ID", device._id);
        var subscribed = subscribeToPNs(device._id);
        if (subscribed) {
            edit.putLong("TOPICS_SUBSCRIPTION_TIME", 1);
        }
        edit.apply();
        return device._id;
    }

    private BaseIdModel getOrCreateDevice(String userId, String storeId) {
        // Any exception is logged and turns into null, so callers see a failure only as a null
        // device.
        try {
            List<BaseIdModel> devices = getDevices(userId, storeId);
            //NOTE: no device exists - create one
            if(StringUtils2.isEmptyList(devices)) {
                var body = DeviceBody.create(userId, "2.25.24.0");
                // Creation uses a fixed project key, not the storeId used for the lookup.
                return api.create(body, "prj::YOUR_PROJECT_ID").data;
            }
            //NOTE: just get the first one
            return devices.get(0);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    public boolean subscribeToPNs(String deviceId) {
        if(StringUtils2.isEmpty(deviceId)) { return false; }

        // Topics are subscribed only after the platform subscription succeeds; a failing topic
        // call is logged and the result stays true.
        if(subscribeToPlatform(deviceId)) {
            subscribeToTopics(deviceId);
            return true;
        }
        return false;
    }

    private boolean subscribeToPlatform(String deviceId) {
        try {
            // The first GCM platform of the project is used; an empty or null list gives false.
            List<BaseIdModel> platforms = api.get(DeviceApi.PlatformType.GCM, "prj::YOUR_PROJECT_ID").data;
            if(StringUtils2.isEmptyList(platforms)) { return false; }
            ensureGcmProjectNumberCorrect();
            Task<String> task = FirebaseMessaging.getInstance().getToken();
            // A timeout or failed token task throws, is logged in the catch below and gives false.
            String id = Tasks.await(task, 15, TimeUnit.SECONDS);
            if (StringUtils2.isEmpty(id)) {
                return false;
            }

            api.subscribeToPlatform(platforms.get(0)._id, deviceId, new DeviceApi.PostPlatformSubscriptionBody(id));
            return true;
        }catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

    private void subscribeToTopics(String deviceId) {
        try {
            api.subscribeDeviceToSns(new SnsTopicsBody(), deviceId);
        } catch (ApiException e) {
            Logger.logException(e);
        }
    }


    @Override
    public void logoutCurrentDevice(String deviceId) {
        if(!StringUtils2.isEmpty(deviceId)) {
            try {
                api.deviceLogout(deviceId);
            } catch (ApiException e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public List<BaseIdModel> logoffAllDevices(String deviceId, String userId) {
        // gymId is null, so the lookup uses the $null project and no device is skipped.
        return logoffAllDevices(null, deviceId, userId);
    }

    @Override
    public List<BaseIdModel> logoffAllDevices(String gymId, String deviceId, String userId) {
        // gymId serves both as the project filter and as a device id to skip. One failing logout
        // ends the loop, leaving later devices logged in and returning null.
        try {
            List<BaseIdModel> devices = getDevices(userId, gymId);
            if(StringUtils2.isEmptyList(devices)) { return devices; }

            for (BaseIdModel device: devices) {
                if(gymId != null && gymId.equals(device._id)) { continue; }
                api.deviceLogout(device._id);
            }
            return devices;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    @Override
    public String getOrCreateDeviceCheckin(Context context, String userId) {
        String deviceId = prefs.getString("API_DEVICE_ID", null);
        // A stored device id returns at once without any network call.
        if(!StringUtils2.isEmpty(deviceId)) { return deviceId; }
        if(StringUtils2.isEmpty(userId)) { return null; }

        // PROFILE_ID serves as the project id for the lookup; a missing user or profile id returns
        // null before any request.
        String storeId = prefs.getString("PROFILE_ID", null);
        if(StringUtils2.isEmpty(storeId)) { return null; }

        deviceId = getOrCreateDevice(context, userId, storeId, false);
        if(StringUtils2.isEmpty(deviceId)) { return null; }
        return deviceId;
    }
}
