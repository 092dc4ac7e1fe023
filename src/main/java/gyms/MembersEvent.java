package gyms;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.model.user.Profile;

/**
 * The members (profiles) of a studio.
 */
public class MembersEvent extends BaseEventIdJobEvent<List<Profile>> {

    public MembersEvent(String eventId) {
        super(eventId);
    }
}
