package de.lorletec.common.model

/** Heart rate of one participant of a livestream, as sent on the pusher channel. */
class LivestreamsHrEvent {
    var profile_id: String? = null
    var hr: Float = 0f
}
