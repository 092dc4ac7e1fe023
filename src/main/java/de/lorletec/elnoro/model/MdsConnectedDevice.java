package de.lorletec.elnoro.model;

/**
 * A connection change of an MDS sensor: the sensor and its connection, null once it went away.
 */
public class MdsConnectedDevice {

    private final MdsDeviceInfo deviceInfo;
    private final Object connection;

    public MdsConnectedDevice(MdsDeviceInfo deviceInfo, Object connection) {
        this.deviceInfo = deviceInfo;
        this.connection = connection;
    }

    public MdsDeviceInfo getCompatDeviceInfo() {
        return deviceInfo;
    }

    public Object getConnection() {
        return connection;
    }
}
