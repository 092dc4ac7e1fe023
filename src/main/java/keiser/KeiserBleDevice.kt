/*
 * Connects like any BleDevice but keeps the newest parsed indoor bike reading, updated before the
 * caller's callback hears of each data update.
 */
package keiser

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.ScanRecord
import android.content.Context
import android.os.Handler
import app.ble.BluetoothUuids
import ble.BleDevice
import ftms.FtmsStatus
import ftms.TrackData

/**
 * A Keiser bike: a fitness machine (0x1826) whose indoor bike data (0x2AD2) becomes [trackData].
 */
class KeiserBleDevice(mac: String?, name: String?, rssi: Int, record: ScanRecord?, device: BluetoothDevice) :
    BleDevice(mac, name, rssi, record, device, 0x1826) {

    /** The latest reading. */
    var trackData: TrackData? = null
        private set

    override fun connect(context: Context, handler: Handler?, callback: Callback) {
        // The wrapper passes every update and status on to the caller's callback; it only adds the
        // parsing step.
        super.connect(context, handler, object : Callback {
            override fun onDataUpdated(characteristic: BluetoothGattCharacteristic, descriptor: BluetoothGattDescriptor?) {
                if (BluetoothUuids.getShortUuidValue(characteristic.uuid) == 0x2AD2) {
                    // Replaces rather than merges the reading, so fields a packet leaves out
                    // become null, and a value shorter than two bytes makes trackData null.
                    trackData = TrackData.parse(characteristic.value)
                }
                callback.onDataUpdated(characteristic, descriptor)
            }

            override fun onStatusUpdated(status: FtmsStatus, extra: Any?) = callback.onStatusUpdated(status, extra)
        })
    }
}
