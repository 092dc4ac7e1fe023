/*
 * Checks that the passive beacon scan depends on the app's Bluetooth setting. Permissions are
 * granted and the adapter is enabled first, so only the setting differs between the two calls to
 * BeaconsStarter.start(). After each call BeaconManager's isEnabled is checked, and tearDown stops
 * the manager so no scan carries over to the next test.
 */
package de.lorletec.beacons

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppInjector
import de.lorletec.core.settings.AppSettings
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The passive studio beacon scan starts after the onboarding only when the user allowed Bluetooth in the app. */
@RunWith(RobolectricTestRunner::class)
class BeaconsStarterTest {

    @After
    fun tearDown() {
        BeaconManager.stop()
    }

    @Test
    fun scanStartsOnlyWithTheBluetoothSettingOn() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // Granting the scan and location permissions and switching the adapter on rules out both
        // as the reason for a refusal.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val settings = AppInjector.get(AppSettings::class.java)

        // The setting is turned off first, so the first check runs before any scan has been
        // started in this test.
        settings.setBluetoothEnabled(false)
        BeaconsStarter.start()
        assertFalse(BeaconManager.getInstance(app).isEnabled)

        settings.setBluetoothEnabled(true)
        BeaconsStarter.start()
        assertTrue(BeaconManager.getInstance(app).isEnabled)
    }
}
