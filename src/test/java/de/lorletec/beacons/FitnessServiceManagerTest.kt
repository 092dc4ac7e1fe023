/*
 * Checks that BLE scan results reach an HrDeviceListener through FitnessServiceManager. setUp
 * creates BleBeaconsService with Robolectric and registers its binder, so a bindService call for
 * that component connects to this instance. Each test sets the adapter state and creates the
 * manager on a fresh activity, then starts a raw scan and idles the main looper. With Bluetooth
 * on, a result fed into the first registered scan callback must reach the listener; with it off,
 * no callback may be registered and nothing is found.
 */
package de.lorletec.beacons

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.heartrate.HrDeviceListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FitnessServiceManagerTest {

    private lateinit var app: Application
    /**
     * These are the names passed to onScanResult, in order.
     */
    private val found = mutableListOf<String>()
    private var started = false

    /**
     * Only onStarted and onScanResult record anything; every other callback is left empty.
     */
    private val listener = object : HrDeviceListener {
        override fun onStarted() {
            started = true
        }
        override fun onStopped() {}
        override fun onScanResult(name: String, result: ScanResult?, device: BluetoothDevice, rssi: Int, connected: Boolean) {
            found.add(name)
        }
        override fun onDeviceFound(device: BluetoothDevice) {}
        override fun onData(bpm: Any?, raw: Any?) {}
        override fun onConnectionChanged(connected: Boolean, isInterruptionEvent: Boolean) {}
        override fun onEnabledChanged(enabled: Boolean) {}
        override fun onError(message: String?) {}
        override fun onWarning(message: String?) {}
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val service = Robolectric.buildService(BleBeaconsService::class.java).create().get()
        // Robolectric hands this binder to any bindService call for this component, so the manager
        // talks to the service created on the line above.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleBeaconsService::class.java), service.onBind(null))
    }

    private fun adapter() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Test
    fun devicesFoundByTheScanReachTheScreen() {
        shadowOf(adapter()).setEnabled(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = FitnessServiceManager.create(activity, null, listener)

        manager.startScanningRawDevices()
        // Idling delivers the posted service connection and whatever the manager starts once it is
        // connected.
        shadowOf(Looper.getMainLooper()).idle()

        // Reading callbacks from the scanner's shadow is the only way to see that a scan was
        // registered and to feed it results by hand.
        val callbacks = shadowOf(adapter().bluetoothLeScanner).scanCallbacks
        assertTrue(started)
        val device = adapter().getRemoteDevice("00:11:22:33:44:55")
        // The result has no scan record, rssi -60 and timestamp 0; with no name available the
        // expected reported name is the device address.
        callbacks.first().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -60, 0))
        assertEquals(listOf("00:11:22:33:44:55"), found)
    }

    @Test
    fun withBluetoothOffNothingIsScanned() {
        shadowOf(adapter()).setEnabled(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = FitnessServiceManager.create(activity, null, listener)

        manager.startScanningRawDevices()
        shadowOf(Looper.getMainLooper()).idle()

        // getBluetoothLeScanner returns null while the adapter is off, hence the safe call; a null
        // shadow and an empty list both pass.
        assertTrue(shadowOf(adapter().bluetoothLeScanner)?.scanCallbacks.isNullOrEmpty())
        assertTrue(found.isEmpty())
    }
}
