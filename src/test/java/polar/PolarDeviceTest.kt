package polar

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import de.lorletec.R
import de.lorletec.beacons.BleBeaconsService
import de.lorletec.ui.MainActivity
import de.lorletec.ui.home.HomeTrainingFragment
import de.lorletec.ui.profile.edit.HrSensorSearchDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A Polar strap: the training tab's cardio card connects the strap whose device id the user enters in the sensor dialog;
 * the service finds it by its advertisement and its heart rate reaches the card. The strap is Robolectric's Bluetooth host.
 */
@RunWith(RobolectricTestRunner::class)
class PolarDeviceTest {

    @get:Rule val backend = TestBackend()

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val service = Robolectric.buildService(BleBeaconsService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleBeaconsService::class.java), service.onBind(null))
        shadowOf(adapter()).setEnabled(true)
    }

    private fun adapter() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shortUuid(code: Int) = UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", code))

    /** An advertisement with this name and Polar's manufacturer data (company 0x6B). */
    private fun advertisement(mac: String, name: String): ScanResult {
        val bytes = byteArrayOf(2, 1, 6, (name.length + 1).toByte(), 9) + name.toByteArray() + byteArrayOf(5, 0xFF.toByte(), 0x6B, 0, 0x10, 0x20)
        return ScanResult(adapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(bytes), -50, 0)
    }

    @Test
    fun theStrapsHeartRateReachesTheCardioCard() {
        backend.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar)
            .selectedItemId = R.id.tab_training
        idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeTrainingFragment>().single()
        val view = tab.requireView()
        view.findViewById<View>(R.id.import_activityTitle).performClick()
        idle()
        val card = view.findViewById<View>(R.id.a_import_data_activity_activity_type)
        card.findViewById<View>(R.id.avatar).performClick()
        idle()
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<HrSensorSearchDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.polar_name_input).setText("A1B2C3D0")
        dialog.findViewById<View>(R.id.polar_name_button).performClick()
        idle()

        // another strap advertises first, then the user's (its name ends in the id without the check digit)
        val scan = shadowOf(adapter().bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:01", "Polar H10 B1B2C3D"))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:02", "Polar H10 A1B2C3D"))
        idle()
        assertTrue(shadowOf(adapter().getRemoteDevice("00:11:22:33:44:01")).bluetoothGatts.isEmpty())
        val strap = adapter().getRemoteDevice("00:11:22:33:44:02")
        val gatt = shadowOf(strap).bluetoothGatts.single()
        val hr = BluetoothGattService(shortUuid(0x180D), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val measurement = BluetoothGattCharacteristic(shortUuid(0x2A37), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        measurement.addDescriptor(BluetoothGattDescriptor(shortUuid(0x2902), 0))
        hr.addCharacteristic(measurement)
        shadowOf(gatt).addDiscoverableService(hr)
        shadowOf(strap).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()

        measurement.value = byteArrayOf(0, 0x84.toByte())
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement)
        waitFor("heart rate shown") { card.findViewById<TextView>(R.id.heartRateView).text == "132.0" }
    }

    @Test
    fun aPolarAdvertisementNamesTheStrapByItsDeviceId() {
        val strap = PolarDevice.fromScanResult("00:11:22:33:44:02", adapter().getRemoteDevice("00:11:22:33:44:02"), -50,
            advertisement("00:11:22:33:44:02", "Polar H10 A1B2C3D"))!!
        // a 7-digit suffix gets its check digit
        assertEquals("A1B2C3D0", strap.deviceId)
        assertEquals("Polar H10 A1B2C3D0", strap.displayName)
        // any other suffix keeps the advertised name
        assertEquals("Polar OH1 12AB", PolarDevice.fromScanResult("00:11:22:33:44:03", adapter().getRemoteDevice("00:11:22:33:44:03"), -50,
            advertisement("00:11:22:33:44:03", "Polar OH1 12AB"))!!.displayName)
        // other devices, and Polar names without a model and id, are no Polar straps
        assertNull(PolarDevice.fromScanResult("00:11:22:33:44:04", adapter().getRemoteDevice("00:11:22:33:44:04"), -50,
            advertisement("00:11:22:33:44:04", "HRM Pro 1234567")))
        assertNull(PolarDevice.fromScanResult("00:11:22:33:44:05", adapter().getRemoteDevice("00:11:22:33:44:05"), -50,
            advertisement("00:11:22:33:44:05", "Polar H10")))
    }
}
