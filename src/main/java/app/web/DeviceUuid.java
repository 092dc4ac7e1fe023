package app.web;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id for this installation, made once and kept in the app's preferences.
 */
public class DeviceUuid {
    private final String uuid;

    public DeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", id).apply();
        }
        uuid = id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
