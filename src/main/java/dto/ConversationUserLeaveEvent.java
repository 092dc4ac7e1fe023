package dto;

/** Realtime event: a member left a conversation. */
public class ConversationUserLeaveEvent {
    public String conversation_id;
    public String profile_id;
}
