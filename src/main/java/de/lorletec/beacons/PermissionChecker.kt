package de.lorletec.beacons

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Checks and requests what a BLE scan needs: the Bluetooth permissions (Android 12 and later) or
 * the location permission and an enabled location service (before Android 12).
 */
class PermissionChecker(private val activity: ComponentActivity) {
    private var launcher: ActivityResultLauncher<Array<String>>? = null

    private fun neededPermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasPermissions(): Boolean = neededPermissions().all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for the missing permissions. Answers 0 when scanning may start, 2 without the Bluetooth
     * permissions, 6 without the location permission and 10 when the location service is off.
     */
    fun request(callback: (Int) -> Unit) {
        if (hasPermissions()) {
            callback(locationServiceState())
            return
        }
        launcher?.unregister()
        launcher = activity.activityResultRegistry.register(
            "ble_permissions", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            when {
                result.isNotEmpty() && result.values.all { it } -> callback(locationServiceState())
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> callback(2)
                else -> callback(6)
            }
        }.also { it.launch(neededPermissions()) }
    }

    private fun locationServiceState(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return 0
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (LocationManagerCompat.isLocationEnabled(manager)) 0 else 10
    }

    fun release() {
        launcher?.unregister()
        launcher = null
    }
}
