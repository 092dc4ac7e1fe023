package de.lorletec.beacons

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context

/** The device's BLE scanner; null while Bluetooth is off or missing. */
object BleScannerProvider {
    @JvmStatic
    fun get(context: Context): BluetoothLeScanner? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.bluetoothLeScanner
}
