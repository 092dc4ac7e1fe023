package events;

import app.request.BaseRequest;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.user.Profile;

/**
 * Result of a ProfileUpdateJob: the loaded profile and, for a professional check, its approval and
 * schedule.
 */
public class ProfileJobResult extends BaseRequest<Profile> {
    public Boolean isVerified;
    public Hours schedule;

    public ProfileJobResult(String eventId) {
        super(eventId);
    }
}
