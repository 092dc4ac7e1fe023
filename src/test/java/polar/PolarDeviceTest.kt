package polar

import android.bluetooth.le.ScanSettings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import ble.TestBluetooth
import de.lorletec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A Polar strap: the training tab's cardio card connects the strap whose device id the user enters in the sensor dialog;
 * the service finds it by its advertisement and its heart rate reaches the card. The strap is Robolectric's Bluetooth host.
 */
@RunWith(RobolectricTestRunner::class)
class PolarDeviceTest {

    @get:Rule val backend = TestBackend()

    private lateinit var bluetooth: TestBluetooth

    @Before
    fun setUp() {
        bluetooth = TestBluetooth()
    }

    /** An advertisement with this name and Polar's manufacturer data (company 0x6B). */
    private fun advertisement(mac: String, name: String) =
        bluetooth.advertisement(mac, name, byteArrayOf(5, 0xFF.toByte(), 0x6B, 0, 0x10, 0x20))

    @Test
    fun theStrapsHeartRateReachesTheCardioCard() {
        backend.login()
        val (card, dialog) = bluetooth.openSensorDialog()
        dialog.findViewById<EditText>(R.id.polar_name_input).setText("A1B2C3D0")
        dialog.findViewById<View>(R.id.polar_name_button).performClick()
        bluetooth.idle()

        // another strap advertises first, then the user's (its name ends in the id without the check digit)
        val scan = shadowOf(bluetooth.adapter().bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:01", "Polar H10 B1B2C3D"))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:02", "Polar H10 A1B2C3D"))
        bluetooth.idle()
        assertTrue(shadowOf(bluetooth.adapter().getRemoteDevice("00:11:22:33:44:01")).bluetoothGatts.isEmpty())
        val gatt = bluetooth.connect("00:11:22:33:44:02", 0x180D, 0x2A37)

        bluetooth.notify(gatt, 0x180D, 0x2A37, byteArrayOf(0, 0x84.toByte()))
        waitFor("heart rate shown") { card.findViewById<TextView>(R.id.heartRateView).text == "132.0" }
        // the next reading joins the card's heart rate chart
        bluetooth.notify(gatt, 0x180D, 0x2A37, byteArrayOf(0, 0x8A.toByte()))
        waitFor("next heart rate shown") { card.findViewById<TextView>(R.id.heartRateView).text == "138.0" }
        assertTrue(card.findViewById<com.zalvalin.BarChartCompat>(R.id.chart).data.entryCount >= 2)
    }

    @Test
    fun aPolarAdvertisementNamesTheStrapByItsDeviceId() {
        val adapter = bluetooth.adapter()
        val strap = PolarDevice.fromScanResult("00:11:22:33:44:02", adapter.getRemoteDevice("00:11:22:33:44:02"), -50,
            advertisement("00:11:22:33:44:02", "Polar H10 A1B2C3D"))!!
        // a 7-digit suffix gets its check digit
        assertEquals("A1B2C3D0", strap.deviceId)
        assertEquals("Polar H10 A1B2C3D0", strap.displayName)
        // any other suffix keeps the advertised name
        assertEquals("Polar OH1 12AB", PolarDevice.fromScanResult("00:11:22:33:44:03", adapter.getRemoteDevice("00:11:22:33:44:03"), -50,
            advertisement("00:11:22:33:44:03", "Polar OH1 12AB"))!!.displayName)
        // other devices, and Polar names without a model and id, are no Polar straps
        assertNull(PolarDevice.fromScanResult("00:11:22:33:44:04", adapter.getRemoteDevice("00:11:22:33:44:04"), -50,
            advertisement("00:11:22:33:44:04", "HRM Pro 1234567")))
        assertNull(PolarDevice.fromScanResult("00:11:22:33:44:05", adapter.getRemoteDevice("00:11:22:33:44:05"), -50,
            advertisement("00:11:22:33:44:05", "Polar H10")))
    }
}
