package app.scan;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

/**
 * What a scanned BLE device advertises: its name and its manufacturer data by company id.
 */
public class AdvertisementData {

    private final String name;
    private final SparseArray<byte[]> manufacturerData;

    private AdvertisementData(String name, SparseArray<byte[]> manufacturerData) {
        this.name = name;
        this.manufacturerData = manufacturerData;
    }

    /**
     * Returns null when the scan result carries no advertisement.
     */
    public static AdvertisementData parse(ScanResult result) {
        ScanRecord record = result != null ? result.getScanRecord() : null;
        if (record == null) {
            return null;
        }
        return new AdvertisementData(record.getDeviceName(), record.getManufacturerSpecificData());
    }

    public String getName() {
        return name;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }
}
