package de.lorletec.elnoro.model;

import app.mdsclient.MdsClient;
import app.mdslistener.MdsListener;

/**
 * An Elnoro heart rate sensor, reached through the MDS client by its address; its device id is the
 * serial number the sensor reports once connected.
 */
public class ElnoroDevice {

    public final String mac;
    private String deviceId;

    public ElnoroDevice(String mac) {
        this.mac = mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void connectHr() {
        MdsClient.Instance.connect(mac);
    }

    public void disconnect() {
        MdsClient.Instance.disconnect(mac);
    }

    public void subscribeHr(MdsListener listener) {
        MdsClient.Instance.subscribeHeartRate(mac, listener);
    }

    public void getBattery(MdsListener listener) {
        MdsClient.Instance.readBattery(mac, listener);
    }
}
