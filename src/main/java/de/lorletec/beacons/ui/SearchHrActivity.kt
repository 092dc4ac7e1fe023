/*
 * Lists nearby devices that advertise the heart rate service while the screen is visible, and
 * returns the one the user taps. Each name is shown once. Polar straps are recognised from their
 * advertisement and remembered with their device id, which replaces the name in the result.
 * startForResult opens the screen from a fragment through a one-off registration that removes
 * itself after the answer.
 */
package de.lorletec.beacons.ui

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ParcelUuid
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import de.lorletec.R
import polar.PolarDevice
import java.util.UUID

/**
 * Scans for Bluetooth heart-rate sensors and returns the one the user taps: its name in
 * "EXTRA_NAME" and "polar" or "hr" in "EXTRA_TYPE".
 */
@SuppressLint("MissingPermission")
class SearchHrActivity : AppCompatActivity() {

    /**
     * This is the adapter's backing list, with each name once in the order it was first seen.
     */
    private val names = ArrayList<String>()
    /** The device id of each listed Polar strap (the id the Polar field of the sensor dialog holds). */
    private val polarIds = HashMap<String, String>()
    private lateinit var adapter: ArrayAdapter<String>

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Devices without a name cannot be listed and are skipped.
            val name = result.device.name ?: return
            // This runs for every result, so a strap is still mapped after its name is already
            // listed.
            PolarDevice.fromScanResult(result.device.address, result.device, result.rssi, result)?.let { polarIds[name] = it.deviceId }
            if (!names.contains(name)) {
                names.add(name)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val scanner
        get() = (getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.fragment_connect_hr_select_button)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> onSensorPicked(names[position]) }
        setContentView(list)
    }

    override fun onStart() {
        super.onStart()
        try {
            val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(HEART_RATE_SERVICE)).build()
            // The filter lets only advertisers of service 0x180D through.
            scanner?.startScan(listOf(filter), ScanSettings.Builder().build(), callback)
        } catch (e: SecurityException) {
            // without the Bluetooth permission nothing is found
        }
    }

    override fun onStop() {
        try {
            // The scan runs only between onStart and onStop, so it halts whenever the screen is
            // hidden.
            scanner?.stopScan(callback)
        } catch (e: SecurityException) {
            // permission withdrawn meanwhile
        }
        super.onStop()
    }

    private fun onSensorPicked(name: String) {
        val polarId = polarIds[name]
        // Names without a Polar id come back as plain heart rate sensors under their advertised
        // name.
        val type = if (polarId != null) "polar" else "hr"
        setResult(RESULT_OK, Intent().putExtra("EXTRA_NAME", polarId ?: name).putExtra("EXTRA_TYPE", type))
        finish()
    }

    companion object {
        private val HEART_RATE_SERVICE: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

        /**
         * Opens the search; the callback gets the returned data and the result code once the user
         * picked a sensor.
         */
        fun startForResult(fragment: Fragment, callback: (Intent, Int) -> Unit) {
            val registry = fragment.requireActivity().activityResultRegistry
            var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
            // A random key for each call keeps separate searches from clashing in the registry.
            launcher = registry.register("search_hr_" + UUID.randomUUID(), ActivityResultContracts.StartActivityForResult()) { result ->
                launcher?.unregister()
                // A result without data, such as leaving the screen with back, reaches no
                // callback.
                result.data?.let { callback(it, result.resultCode) }
            }
            launcher.launch(Intent(fragment.requireContext(), SearchHrActivity::class.java))
        }
    }
}
