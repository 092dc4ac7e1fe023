package profiles;

import java.util.List;

import app.request.BaseRequest;

/**
 * Result of unblocking a user; data holds the ids still blocked.
 */
public class UnblockUserEvent extends BaseRequest<List<String>> {

    public final String userId;

    public UnblockUserEvent(String eventId, String userId) {
        super(eventId);
        this.userId = userId;
    }
}
