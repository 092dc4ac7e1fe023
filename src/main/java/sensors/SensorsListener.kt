package sensors

import android.bluetooth.BluetoothDevice
import app.util2.JsBridge

/**
 * The workout screen's side of the gym sensors: the beacon requests of its page, the connection to a device and
 * the session state.
 */
interface SensorsListener : JsBridge.BeaconsJsCallbacks {
    fun onDeviceFound(device: BluetoothDevice)
    fun onConnectProgress(progress: Int)
    fun onBeaconMacFound(mac: String)
    fun onBeaconTracked(total: Int)
    fun onProgressVisible(show: Boolean)
    fun onErrorMessage(msg: String)
    fun onResumeSensors()
    fun onSessionStart()
    fun setEnabledAsync(enabled: Boolean)
}
