/*
 * Runs one low-power scan over all advertising devices and records the latest RSSI of each address
 * in beacons. The scanning flag makes start and stop safe to repeat, and a missing permission
 * simply leaves the scan off.
 */
package de.lorletec.beacons

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import beacon.Beacon

/**
 * Low-power background scan for beacons while no screen uses the BLE service. The beacons seen
 * last are kept by address.
 */
@SuppressLint("MissingPermission")
class PassiveBeaconScanner private constructor(private val context: Context) {
    private var scanning = false
    val beacons = LinkedHashMap<String, Beacon>()

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // A new sighting replaces the entry, but the map keeps the position of the address's
            // first sighting.
            beacons[result.device.address] = Beacon(result.device.address, result.rssi)
        }
    }

    private val adapter get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    /** Scanning needs a switched-on Bluetooth adapter. */
    val isEnabled: Boolean
        get() = adapter?.isEnabled == true

    fun start() {
        if (scanning || !isEnabled) return
        val scanner = adapter?.bluetoothLeScanner ?: return
        try {
            scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build(), callback)
            // The flag is set only after startScan returns, so a refused scan can be tried again.
            scanning = true
        } catch (e: SecurityException) {
            scanning = false
        }
    }

    fun stop() {
        if (!scanning) return
        // The flag is cleared first, so a failing stopScan still counts as stopped.
        scanning = false
        try {
            adapter?.bluetoothLeScanner?.stopScan(callback)
        } catch (e: SecurityException) {
            // permission withdrawn meanwhile
        }
    }

    companion object {
        @Volatile
        private var instance: PassiveBeaconScanner? = null

        @JvmStatic
        fun getInstance(context: Context): PassiveBeaconScanner =
            instance ?: synchronized(this) {
                // The application context is stored, so the singleton holds no screen.
                instance ?: PassiveBeaconScanner(context.applicationContext).also { instance = it }
            }
    }
}
