package de.lorletec.beacons

import app.heartrate.LivestreamListener
import de.lorletec.common.model.LivestreamUsersEvent
import de.lorletec.common.model.LivestreamsHrEvent

/**
 * A [LivestreamListener] that only follows the connection state of the pusher channel.
 */
interface PusherListener : LivestreamListener {
    override fun onHrEvents(hrEvents: List<LivestreamsHrEvent>) {}

    override fun onUsersChanged(lue: LivestreamUsersEvent) {}

    override fun onHr(heartRate: Float) {}
}
