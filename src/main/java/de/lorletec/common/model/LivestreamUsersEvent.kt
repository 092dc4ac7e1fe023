package de.lorletec.common.model

/** The participants of a livestream changed, as sent on the pusher channel. */
class LivestreamUsersEvent {
    var users: List<String>? = null
}
