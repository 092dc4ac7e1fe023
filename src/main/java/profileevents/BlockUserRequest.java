package profileevents;

import java.util.List;

import app.request.BaseRequest;

/**
 * Result of blocking a profile: the ids of all blocked profiles.
 */
public class BlockUserRequest extends BaseRequest<List<String>> {
    public BlockUserRequest(String eventId) {
        super(eventId);
    }
}
