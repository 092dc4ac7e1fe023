package events;

import app.request.BaseRequest;
import de.lorletec.core.model.user.Profile;

/**
 * The profile after its scoring data (such as the Wellpass TAN) was saved.
 */
public class LoadScoringEvent extends BaseRequest<Profile> {
    public LoadScoringEvent(String eventId) {
        super(eventId);
    }
}
