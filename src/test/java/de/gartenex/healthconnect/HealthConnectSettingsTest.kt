/*
 * Tests HealthConnectSettings against the SharedPreferences file "hc" under Robolectric. Each test
 * seeds preference keys, builds the settings object on those preferences, then checks both its
 * properties and the values written back to the file. Together they expect applyGrantedPermissions
 * to switch off each enabled data type whose read permission is missing, to keep the enable flag
 * while some type stays on and to clear it when none is granted. They also expect
 * getRequiredPermissionTypes to follow the enabled values.
 */
package de.gartenex.healthconnect

import android.content.Context
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthConnectSettingsTest {

    /**
     * Each test writes its keys with commit(), which writes synchronously, before it builds
     * HealthConnectSettings, so the seeded values are already stored when the settings read them.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("hc", Context.MODE_PRIVATE)

    @Test
    fun grantedPermissionsSwitchOffWhatWasNotGranted() {
        prefs.edit().putBoolean("settings_gfit_steps", true).putBoolean("settings_gfit_distance", true)
            .putBoolean("app_settings_health_connect_enable", true).commit()
        val settings = HealthConnectSettings(prefs)

        // Steps and distance are both on, but only the steps read permission is granted, so
        // distance is the one expected to switch off.
        settings.applyGrantedPermissions(setOf(HealthPermission.getReadPermission(StepsRecord::class)))

        assertTrue(settings.stepsEnabled)
        assertFalse(settings.distanceEnabled)
        // The default here is true, so this passes only if a false value was actually stored, not
        // merely when the key is absent.
        assertFalse(prefs.getBoolean("settings_gfit_distance", true))
        // The enable flag survives because steps is still enabled after the permissions are
        // applied.
        assertTrue(prefs.getBoolean("app_settings_health_connect_enable", false))
    }

    @Test
    fun noGrantedPermissionClearsTheEnableFlag() {
        prefs.edit().putBoolean("settings_gfit_steps", true).putBoolean("app_settings_health_connect_enable", true).commit()
        val settings = HealthConnectSettings(prefs)

        // An empty grant leaves no type enabled.
        settings.applyGrantedPermissions(emptySet())

        assertTrue(settings.hasNoneEnabled())
        // The default is true, so only a stored false passes; the flag is cleared in the file, not
        // only in memory.
        assertFalse(prefs.getBoolean("app_settings_health_connect_enable", true))
    }

    @Test
    fun permissionStringsFollowTheEnabledValues() {
        prefs.edit().putBoolean("settings_gfit_distance", true).commit()
        val settings = HealthConnectSettings(prefs)
        // Only the distance key was seeded, so only its aggregate metric is expected; the steps
        // key was never set, so COUNT_TOTAL must be absent.
        assertTrue(settings.getRequiredPermissionTypes().contains(DistanceRecord.DISTANCE_TOTAL))
        assertFalse(settings.getRequiredPermissionTypes().contains(StepsRecord.COUNT_TOTAL))
    }
}
