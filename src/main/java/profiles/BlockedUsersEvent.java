package profiles;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.model.user.Profile;

/**
 * One page of the profiles the user has blocked.
 */
public class BlockedUsersEvent extends BaseRequest<List<Profile>> {

    public BlockedUsersEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
