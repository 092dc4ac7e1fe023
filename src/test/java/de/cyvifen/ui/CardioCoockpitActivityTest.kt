/*
 * Drives the cardio cockpit from MainActivity, using TestBackend for the login and the saved
 * activities and TestBluetooth for scan results and the GATT link. openCockpit logs in, sets the
 * project's cockpit flag, finds the cockpit button on the training tab and builds the activity
 * from the intent that button fires. connectBike then feeds a scan result to the device list,
 * picks its first row and answers the connection the app opens. The tests cover live values and
 * upload, the device list filter, the hidden button, a missing sensor id, and leaving without a
 * machine.
 */
package de.cyvifen.ui

import android.bluetooth.BluetoothGatt
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.contracts.SessionState
import app.di.AppInjector
import backend.TestBackend
import backend.TestBackend.Companion.waitFor
import ble.TestBluetooth
import de.lorletec.R
import de.lorletec.core.db.model.ProjectData
import de.lorletec.ui.MainActivity
import de.lorletec.ui.home.HomeTrainingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The cardio cockpit: opened from the training tab's buttons, it connects an FTMS bike picked in the device list, shows
 * its live values and uploads the training when the user leaves and saves. The bike is Robolectric's Bluetooth host: a
 * scanned advertisement and a GATT connection that notifies indoor bike data.
 */
@RunWith(RobolectricTestRunner::class)
class CardioCoockpitActivityTest {

    /**
     * The rule starts a fresh server before each test and points the app's base url at it.
     */
    @get:Rule val backend = TestBackend()

    private lateinit var bluetooth: TestBluetooth

    @Before
    fun setUp() {
        // TestBluetooth is built per test, after Robolectric has set up the application, because
        // its init grants permissions, binds the BLE service and enables the adapter.
        bluetooth = TestBluetooth()
    }

    private fun adapter() = bluetooth.adapter()

    private fun idle() = bluetooth.idle()

    /**
     * Collects the text of every TextView depth first; other leaf views add nothing, so grid
     * values compare as plain strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns null when the training tab lists no button with the cockpit label, which is the
     * expected result when the flag is off.
     */
    private fun openCockpit(cockpitEnabled: Boolean): CardioCoockpitActivity? {
        backend.login()
        (AppInjector.get(SessionState::class.java).project as ProjectData).enableCardioCockpit = cockpitEnabled
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_bar)
            .selectedItemId = R.id.tab_training
        idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeTrainingFragment>().single()
        val buttons = tab.requireView().findViewById<RecyclerView>(R.id.homeButtons)
        // Only the RecyclerView's attached rows are searched, and the first whose label matches is
        // used.
        val cockpitButton = (0 until buttons.childCount).map { buttons.getChildAt(it).findViewById<TextView>(R.id.button) }
            .firstOrNull { it.text == main.getString(R.string.txt_cardio_cockpit) } ?: return null
        cockpitButton.performClick()
        // The cockpit is built from the very intent MainActivity started, so any extras reach it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CardioCoockpitActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(CardioCoockpitActivity::class.java, started).setup().get()
    }

    /** Picks the bike in the device list the connect menu opens; answers its GATT connection. */
    private fun connectBike(cockpit: CardioCoockpitActivity): BluetoothGatt {
        // The connect menu opens the list under the tag "ftms" and starts the scan whose callback
        // is fed below.
        shadowOf(cockpit).clickMenuItem(R.id.menu_connect)
        idle()
        val dialog = cockpit.supportFragmentManager.findFragmentByTag("ftms") as FtmsDeviceListFragment
        // flags, complete name "Bike 1", 16-bit services 0x1826 (fitness machine)
        val advertisement = bluetooth.advertisement("00:11:22:33:44:55", "Bike 1", byteArrayOf(3, 3, 0x26, 0x18), -55)
        // The device also carries the name; the list test shows that unnamed machines are left
        // out.
        shadowOf(advertisement.device).setName("Bike 1")
        shadowOf(adapter().bluetoothLeScanner).scanCallbacks.first().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement)
        idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.device_list)
        // Measure and layout make the RecyclerView create its rows; without them getChildAt(0)
        // returns null.
        list.measure(0, 0)
        list.layout(0, 0, 600, 600)
        list.getChildAt(0).performClick()
        idle()
        // Answered only after the row was picked, because connect expects exactly one GATT
        // connection to this address.
        return bluetooth.connect("00:11:22:33:44:55", 0x1826, 0x2AD2)
    }

    /**
     * Service and characteristic must match those offered in connectBike, since notify looks them
     * up on the connection.
     */
    private fun notifyBikeData(gatt: BluetoothGatt, value: ByteArray) = bluetooth.notify(gatt, 0x1826, 0x2AD2, value)

    @Test
    fun cockpitShowsTheBikesLiveValuesAndUploadsTheTraining() {
        val cockpit = openCockpit(true)!!
        val gatt = connectBike(cockpit)
        // The toast confirms the connection before any data is sent.
        assertEquals(cockpit.getString(R.string.cardio_connected), ShadowToast.getTextOfLatestToast())

        // indoor bike data: flags 0x270 (distance, resistance, power, heart rate), 25.00 km/h, 1200 m, level 8, 150 W, 132 bpm
        notifyBikeData(gatt, byteArrayOf(0x70, 0x02, 0xC4.toByte(), 0x09, 0xB0.toByte(), 0x04, 0, 8, 0, 0x96.toByte(), 0, 0x84.toByte()))
        // containsAll ignores order and extra labels; on failure the whole grid is printed.
        val grid = texts(cockpit.findViewById(R.id.recycler_view))
        assertTrue(grid.toString(), grid.containsAll(listOf("25", "150", "8", "1200", "132")))

        // Advancing the main looper's clock ten minutes lets the training span time before it is
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        // With a machine connected, leaving asks first; the positive button saves.
        cockpit.onBackPressedDispatcher.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The upload runs in the background, so the test polls until the cockpit finishes.
        waitFor("training saved") { cockpit.isFinishing }

        assertEquals(cockpit.getString(R.string.cardio_saved), ShadowToast.getTextOfLatestToast())
        // Read back as the demo member, the same account openCockpit signed in with.
        val saved = backend.send("GET", "api/activities?limit=0")
        assertTrue(saved, saved.contains("\"sport_type\":\"Cardio Machine\""))
        // The maximum matches the heart rate notified above.
        assertTrue(saved, saved.contains("\"max\":132"))
        // trained today, for as long as the bike was connected
        val training = com.google.gson.JsonParser.parseString(saved).asJsonObject["data"].asJsonArray
            .map { it.asJsonObject }.single { it.toString().contains("Cardio Machine") }
        assertTrue(training.toString(), training.has("duration"))
        assertEquals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString(), training["occurred_at"].asString.take(10))
    }

    @Test
    fun theDeviceListShowsOnlyNamedFitnessMachines() {
        val cockpit = openCockpit(true)!!
        shadowOf(cockpit).clickMenuItem(R.id.menu_connect)
        idle()
        val dialog = cockpit.supportFragmentManager.findFragmentByTag("ftms") as FtmsDeviceListFragment
        // One callback receives both results, as they would arrive during a single scan.
        val scan = shadowOf(adapter().bluetoothLeScanner).scanCallbacks.first()
        // a named heart rate strap (0x180D) and an unnamed fitness machine (0x1826)
        val strap = adapter().getRemoteDevice("00:11:22:33:44:66")
        shadowOf(strap).setName("Strap")
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
            ScanResult(strap, ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, 3, 3, 0x0D, 0x18)), -50, 0))
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
            ScanResult(adapter().getRemoteDevice("00:11:22:33:44:77"), ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, 3, 3, 0x26, 0x18)), -50, 0))
        idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.device_list)
        // Neither result is listed, the strap for its service and the machine for lacking a name;
        // an empty list is hidden.
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun withoutTheProjectsCockpitTheButtonIsNotOffered() {
        // With the flag off, no cockpit button is found, so openCockpit returns null.
        assertEquals(null, openCockpit(false))
    }

    @Test
    fun scanningNeedsTheSensorIdOfTheProfile() {
        val cockpit = openCockpit(true)!!
        // Cleared after opening, so the check happens when the scan menu is clicked.
        AppInjector.get(SessionState::class.java).userData().hrSensorId = null
        shadowOf(cockpit).clickMenuItem(R.id.menu_scan)
        idle()
        assertEquals(cockpit.getString(R.string.cardio_no_machine_id), ShadowToast.getTextOfLatestToast())
        // No registered scan callback means no scan was started.
        assertTrue(shadowOf(adapter().bluetoothLeScanner).scanCallbacks.isEmpty())
    }

    @Test
    fun leavingWithoutAConnectedMachineAsksNothing() {
        val cockpit = openCockpit(true)!!
        // Without a connected machine, back finishes at once.
        cockpit.onBackPressedDispatcher.onBackPressed()
        assertTrue(cockpit.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
    }
}
