package profileevents;

import app.request.BaseRequest;
import de.lorletec.core.model.user.AccessId;

/**
 * Result of saving the workout id (access id) of the profile.
 */
public class UpdateAccessIdEvent extends BaseRequest<AccessId> {
    /** 1 created, 2 updated, 3 deleted. */
    public int mode;


    public UpdateAccessIdEvent(String eventId) {
        super(eventId);
    }
}
