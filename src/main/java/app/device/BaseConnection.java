package app.device;

import android.content.Context;

import app.contracts.ResultCallback;
import app.contracts.SimpleSuccessCallback;

/**
 * A connection to a heart rate sensor, identified by the sensor's address: it connects, reads the
 * battery and subscribes to the heart rate (by their profile codes).
 */
public abstract class BaseConnection {

    protected final String mac;
    protected final String name;

    protected BaseConnection(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public abstract void connect(Context c, SimpleSuccessCallback callback);

    public abstract String getDeviceId();

    public abstract void disconnect();

    public abstract void readBattery(int set, ResultCallback<Object> callback);

    public abstract void subscribeHeartRate(int profile_hr, ResultCallback<Object> callback);
}
