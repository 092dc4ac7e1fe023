package projectevents;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import project.DefaultService;

/**
 * Result of loading the project's default services.
 */
public class ServicesEvent extends BaseEventIdJobEvent<List<DefaultService>> {
    public ServicesEvent(String eventId) {
        super(eventId);
    }
}
