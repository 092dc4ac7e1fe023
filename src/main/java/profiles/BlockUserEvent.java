package profiles;

import java.util.List;

import app.request.BaseRequest;

/**
 * The answer to blocking a user: the ids of the blocked users.
 */
public class BlockUserEvent extends BaseRequest<List<String>> {
    public BlockUserEvent(String eventId) {
        super(eventId);
    }
}
