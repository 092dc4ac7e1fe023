package ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import de.lorletec.R
import de.lorletec.beacons.BleBeaconsService
import de.lorletec.ui.MainActivity
import de.lorletec.ui.home.HomeTrainingFragment
import de.lorletec.ui.profile.edit.HrSensorSearchDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The devices of the Bluetooth tests, on Robolectric's Bluetooth: the app's BLE service is bound and the adapter on;
 * a device advertises, accepts the GATT connection the app opens and notifies its values.
 */
class TestBluetooth {
    private val app: Application = ApplicationProvider.getApplicationContext()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val service = Robolectric.buildService(BleBeaconsService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleBeaconsService::class.java), service.onBind(null))
        shadowOf(adapter()).setEnabled(true)
    }

    fun adapter(): BluetoothAdapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The Bluetooth base UUID of a 16-bit code. */
    fun uuid(code: Int): UUID = UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", code))

    /** An advertisement of the device at [mac]: flags, the complete [name], then [data] (more advertising data). */
    fun advertisement(mac: String, name: String, data: ByteArray = byteArrayOf(), rssi: Int = -50): ScanResult {
        val bytes = byteArrayOf(2, 1, 6, (name.length + 1).toByte(), 9) + name.toByteArray() + data
        return ScanResult(adapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(bytes), rssi, 0)
    }

    /**
     * Answers the GATT connection the app opened to the device at [mac]: it offers [service] with one notifying
     * [characteristic] and connects. Returns the connection.
     */
    fun connect(mac: String, service: Int, characteristic: Int): BluetoothGatt {
        val device = adapter().getRemoteDevice(mac)
        val gatt = shadowOf(device).bluetoothGatts.single()
        val offered = BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val values = BluetoothGattCharacteristic(uuid(characteristic), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        values.addDescriptor(BluetoothGattDescriptor(uuid(0x2902), 0))
        offered.addCharacteristic(values)
        shadowOf(gatt).addDiscoverableService(offered)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        return gatt
    }

    /** The device notifies [value] on [characteristic] of [service]. */
    fun notify(gatt: BluetoothGatt, service: Int, characteristic: Int, value: ByteArray) {
        val values = gatt.getService(uuid(service)).getCharacteristic(uuid(characteristic))
        values.value = value
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, values)
        idle()
    }

    /**
     * The signed-in member's training tab with the cardio card's sensor dialog open, as the user opens it (the card's
     * avatar); answers the card and the dialog.
     */
    fun openSensorDialog(): Pair<View, View> {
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
        return card to tab.childFragmentManager.fragments.filterIsInstance<HrSensorSearchDialog>().single().requireView()
    }
}
