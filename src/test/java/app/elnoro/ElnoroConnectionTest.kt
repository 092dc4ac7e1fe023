package app.elnoro

import android.bluetooth.le.ScanSettings
import android.widget.EditText
import android.widget.TextView
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import ble.TestBluetooth
import de.lorletec.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An Elnoro (MDS) sensor: the training tab's cardio card connects the sensor whose serial the user enters in the sensor
 * dialog; the service finds it by its advertisement, connects it through the MDS client and its heart rate reaches the
 * card. The sensor is Robolectric's Bluetooth host behind the MDS client stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ElnoroConnectionTest {

    @get:Rule val backend = TestBackend()

    private lateinit var bluetooth: TestBluetooth

    @Before
    fun setUp() {
        bluetooth = TestBluetooth()
    }

    /** An advertisement of a sensor with this name. */
    private fun advertisement(mac: String, name: String) =
        bluetooth.advertisement(mac, name).also { shadowOf(it.device).setName(name) }

    @Test
    fun theSensorsHeartRateReachesTheCardioCard() {
        backend.login()
        val (card, dialog) = bluetooth.openSensorDialog()
        dialog.findViewById<EditText>(R.id.hr_type_input).setText("174630000192")
        dialog.findViewById<android.view.View>(R.id.hr_type_button).performClick()
        bluetooth.idle()

        // another sensor advertises first, then the user's (its name ends in its serial)
        val scan = shadowOf(bluetooth.adapter().bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:01", "Movesense 174630000193"))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("00:11:22:33:44:02", "Movesense 174630000192"))
        bluetooth.idle()
        assertTrue(shadowOf(bluetooth.adapter().getRemoteDevice("00:11:22:33:44:01")).bluetoothGatts.isEmpty())
        val gatt = bluetooth.connect("00:11:22:33:44:02", 0x180D, 0x2A37)

        bluetooth.notify(gatt, 0x180D, 0x2A37, byteArrayOf(0, 0x84.toByte()))
        waitFor("heart rate shown") { card.findViewById<TextView>(R.id.heartRateView).text == "132.0" }
    }
}
