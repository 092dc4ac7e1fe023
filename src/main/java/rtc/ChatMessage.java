package rtc;

/** A chat line shown next to a video call. */
public class ChatMessage {
    public String id;
    public String body;
    public String username;
    public String avatar;
}
