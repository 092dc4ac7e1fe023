package playlist

import app.heartrate.HrSource
import app.heartrate.HrTypes
import pusher.PusherClient

/** Sends the user's heart rate to the group playlist: client events on the profile's private channel. */
class PlaylistRequest(private val profileId: String?, private val pusher: PusherClient) : HrSource {
    private var enabled = true

    override fun getType(): Int = HrTypes.getDefaultType(this)

    override fun isEnabled(): Boolean = enabled

    override fun onHrUpdate(bpm: Float) {
        if (enabled && profileId != null) {
            pusher.trigger("private-playlist-$profileId", "client-hr", "{\"bpm\":$bpm}", null)
        }
    }

    override fun enable() {
        enabled = true
    }

    override fun release() {
        enabled = false
    }
}
