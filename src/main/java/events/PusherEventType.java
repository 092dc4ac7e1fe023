/*
 * Maps each realtime event kind to the name it travels under on the channel; Pusher requires the
 * client- prefix on events that clients send to one another.
 */
package events;

/** Realtime event names of conversations and video calls. */
public enum PusherEventType {
    VIDEO_CALL_SDP("client-video_call_sdp"),
    VIDEO_CALL_ANSWER("client-video_call_answer"),
    VIDEO_CALL_ICE_CANDIDAT("client-video_call_ice_candidate"),
    VIDEO_CALL_STATUS("client-video_call_status"),
    TV_MANAGE("client-tv_manage"),
    MESSAGE_INCOMING("message_incoming"),
    CONVERSATION_USER_LEAVE("conversation_user_leave");

    private final String eventName;

    PusherEventType(String eventName) {
        this.eventName = eventName;
    }

    /**
     * The string to bind or trigger.
     */
    public String getEventName() {
        return eventName;
    }
}
