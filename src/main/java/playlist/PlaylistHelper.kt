package playlist

import androidx.appcompat.app.ActionBar
import app.heartrate.HrSource
import app.heartrate.HrTypes

/** Shows the heart rate sent to the group playlist in the screen's action bar while the scan runs. */
class PlaylistHelper(private var actionBar: ActionBar?) : HrSource {
    private var enabled = true

    override fun getType(): Int = HrTypes.getDefaultType(this)

    override fun isEnabled(): Boolean = enabled

    override fun onHrUpdate(bpm: Float) {
        val bar = actionBar ?: return
        if (enabled) bar.subtitle = "${bpm.toInt()} bpm"
    }

    override fun enable() {
        enabled = true
    }

    override fun release() {
        enabled = false
        actionBar?.subtitle = null
        actionBar = null
    }
}
