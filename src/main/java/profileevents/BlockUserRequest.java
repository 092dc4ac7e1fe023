package profileevents;

/**
 * Result of blocking a profile: the ids of all blocked profiles. A BlockUserEvent, which the streams and the profile
 * screen subscribe to.
 */
public class BlockUserRequest extends profiles.BlockUserEvent {
    public BlockUserRequest(String eventId) {
        super(eventId);
    }
}
