package app.elnoro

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
 * An Elnoro (MDS) sensor: the training tab's cardio card connects the sensor whose serial the user enters in the sensor
 * dialog; the service finds it by its advertisement, connects it through the MDS client and its heart rate reaches the
 * card. The sensor is Robolectric's Bluetooth host behind the MDS client stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ElnoroConnectionTest {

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

    /** An advertisement with this name. */
    private fun advertisement(mac: String, name: String): ScanResult {
        val device = adapter().getRemoteDevice(mac)
        shadowOf(device).setName(name)
        val bytes = byteArrayOf(2, 1, 6, (name.length + 1).toByte(), 9) + name.toByteArray()
        return ScanResult(device, ScanRecord.parseFromBytes(bytes), -50, 0)
    }

    @Test
    fun theSensorsHeartRateReachesTheCardioCard() {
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
        dialog.findViewById<EditText>(R.id.hr_type_input).setText("174630000192")
        dialog.findViewById<View>(R.id.hr_type_button).performClick()
        idle()

        // another sensor advertises first, then the user's (its name ends in its serial)
        val scan = shadowOf(adapter().bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:01", "Movesense 174630000193"))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:02", "Movesense 174630000192"))
        idle()
        assertTrue(shadowOf(adapter().getRemoteDevice("00:11:22:33:44:01")).bluetoothGatts.isEmpty())
        val sensor = adapter().getRemoteDevice("00:11:22:33:44:02")
        val gatt = shadowOf(sensor).bluetoothGatts.single()
        val hr = BluetoothGattService(shortUuid(0x180D), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val measurement = BluetoothGattCharacteristic(shortUuid(0x2A37), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        measurement.addDescriptor(BluetoothGattDescriptor(shortUuid(0x2902), 0))
        hr.addCharacteristic(measurement)
        shadowOf(gatt).addDiscoverableService(hr)
        shadowOf(sensor).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()

        measurement.value = byteArrayOf(0, 0x84.toByte())
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement)
        waitFor("heart rate shown") { card.findViewById<TextView>(R.id.heartRateView).text == "132.0" }
    }
}
