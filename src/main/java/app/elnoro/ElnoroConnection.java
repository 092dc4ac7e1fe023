/*
 * Wraps a device object as a connection so that connect, disconnect, battery and heart-rate calls
 * go to that device. connect initializes the shared MdsClient and registers a callback for
 * connected-device reports, then starts the device's heart-rate connection. The callback stores
 * the reported serial as the device id and reports success only when the reported MAC equals the
 * device's MAC. Battery and heart-rate requests act only for one fixed id each.
 */
package app.elnoro;

import app.device.BaseConnection;

import app.mdslistener.MdsListener;
import app.mdsclient.MdsClient;
import app.logging.Logger;

import android.content.Context;

import de.lorletec.elnoro.model.MdsConnectedDevice;
import de.lorletec.elnoro.model.MdsDeviceInfo;
import de.lorletec.elnoro.model.ElnoroDevice;

import app.contracts.ResultCallback;
import app.contracts.SimpleSuccessCallback;

/**
 * Connection to a elnoro device through the MDS client.
 */
public class ElnoroConnection extends BaseConnection {

    /**
     * The wrapped device. Its MAC is handed to the base class, and its device id is filled in from
     * the serial that connect receives.
     */
    private ElnoroDevice device;

    /**
     * Instantiates a new connection for the given elnoro device.
     */
    public ElnoroConnection(ElnoroDevice device) {
        // device must not be null here, because its mac is read before the field is assigned.
        super(device.mac, null);
        this.device = device;
    }

    @Override
    public void connect(Context c, final SimpleSuccessCallback callback) {
        MdsClient client = MdsClient.Instance;
        client.initialize(c);
        // The listener is registered before connectHr is called below, and it can fire once for
        // every report the client sends.
        client.getConnectedDevice(new ResultCallback<MdsConnectedDevice>() {
            @Override
            public void onSuccess(MdsConnectedDevice change) {
                final MdsDeviceInfo di = change.getCompatDeviceInfo();
                if (di != null) {
                    // A report that has device info but no connection is treated as a disconnect:
                    // it is logged and the caller's callback is not invoked.
                    if (change.getConnection() == null) {
                        Logger.log("Device disconnected: " + di.mac);
                        return;
                    }
                    if (device != null) {
                        // The serial is stored before the MAC comparison below, so getDeviceId
                        // returns the serial of the last connected device that was reported.
                        device.setDeviceId(di.serial);
                    }
                    Logger.log("Device connected: " + di.mac);
                    // Success is reported only for a matching MAC, and again for each later
                    // matching report.
                    if (device != null && device.mac.equals(di.mac)) {
                        callback.onSuccess();
                    }
                }
            }
        });
        device.connectHr();
    }

    @Override
    public String getDeviceId() {
        return device.getDeviceId();
    }

    @Override
    public void disconnect() {
        device.disconnect();
    }

    @Override
    public void readBattery(int set, final ResultCallback<Object> callback) {
        // Only set 6159 triggers a read; for any other value the method returns and the callback
        // is never invoked.
        if (set == 6159) {
            device.getBattery(new MdsListener() {
                @Override
                public void onBattery(int battery) {
                    // The int battery value is boxed and passed on as an Object.
                    callback.onSuccess(battery);
                }
            });
        }
    }

    @Override
    public void subscribeHeartRate(int profile_hr, final ResultCallback<Object> callback) {
        // Only profile_hr 6157 subscribes; for any other value the callback is never invoked.
        if (profile_hr == 6157) {
            device.subscribeHr(new MdsListener() {
                @Override
                public void onHeartRate(float hr) {
                    callback.onSuccess(hr);
                }
            });
        }
    }
}
