// Stand-in for the gym sensor SDK (Advagym sensors): a device SDK that is not rebuilt; it tracks and connects nothing.
package sensors

import android.app.Activity
import android.bluetooth.le.ScanResult
import android.content.Intent
import app.heartrate.LivestreamHrController
import de.lorletec.common.model.BeaconJson

class SensorsManager(activity: Activity, listener: SensorsListener, controller: LivestreamHrController) {
    fun start() {}
    fun connect() {}
    fun resume() {}
    fun startTracking(beacons: List<BeaconJson?>?, host: Class<*>) {}
    fun stopTracking() {}
    fun onScanResult(mac: String, result: ScanResult?) {}
    fun onNewIntent(intent: Intent) {}
    fun destroy() {}
}
