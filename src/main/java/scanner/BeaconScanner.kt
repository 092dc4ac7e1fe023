/*
 * Scans over BLE for one device by MAC and reports it to the listener. connect() stops any running
 * scan, starts one filtered to that address and reports progress 10 then 50. The first result
 * stops the scan, then reports the MAC, progress 100 and the device. The scanning flag keeps
 * stopScan from being called with no scan running.
 */
package scanner

import android.annotation.SuppressLint
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import sensors.SensorsListener

/**
 * Looks for the beacon (BLE device) with a given MAC and hands it to the listener to connect.
 */
@SuppressLint("MissingPermission")
class BeaconScanner(private val scanner: BluetoothLeScanner?, private var listener: SensorsListener?) {
    private var scanning = false

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val l = listener ?: return
            // Stops first, so the scan has ended before the listener starts connecting to the
            // device.
            stop()
            l.onBeaconMacFound(result.device.address)
            l.onConnectProgress(100)
            l.onDeviceFound(result.device)
        }

        override fun onScanFailed(errorCode: Int) {
            scanning = false
            listener?.onErrorMessage("Scan failed: $errorCode")
        }
    }

    fun connect(mac: String?) {
        val l = listener ?: return
        // A null or empty MAC or a missing scanner ends with an error message and starts no scan.
        if (mac.isNullOrEmpty() || scanner == null) {
            l.onErrorMessage("Bluetooth not available")
            return
        }
        stop()
        l.onConnectProgress(10)
        // The scan filter takes the address only in upper case, so a lower-case MAC is converted
        // here.
        val filter = ScanFilter.Builder().setDeviceAddress(mac.uppercase()).build()
        scanner.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        scanning = true
        l.onConnectProgress(50)
    }

    fun stop() {
        if (scanning) {
            scanning = false
            scanner?.stopScan(callback)
        }
    }

    fun release() {
        stop()
        listener = null
    }
}
