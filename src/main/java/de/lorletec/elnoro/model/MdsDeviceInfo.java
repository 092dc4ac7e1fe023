package de.lorletec.elnoro.model;

/**
 * What an MDS sensor tells about itself: its address and serial number.
 */
public class MdsDeviceInfo {

    public String mac;
    public String serial;

    public MdsDeviceInfo(String mac, String serial) {
        this.mac = mac;
        this.serial = serial;
    }
}
