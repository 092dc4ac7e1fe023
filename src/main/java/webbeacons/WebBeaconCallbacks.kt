package webbeacons

import app.contracts.WebBridge
import app.heartrate.HrSource
import app.heartrate.HrTypes

/** Hands the heart rate of the BLE service on to the workout page. */
class WebBeaconCallbacks(private var webInterface: WebBridge?) : HrSource {
    private var enabled = true

    override fun getType(): Int = HrTypes.getDefaultType(this)

    override fun isEnabled(): Boolean = enabled

    override fun onHrUpdate(bpm: Float) {
        if (enabled) webInterface?.onHrUpdate(bpm)
    }

    override fun enable() {
        enabled = true
    }

    override fun release() {
        enabled = false
        webInterface = null
    }
}
