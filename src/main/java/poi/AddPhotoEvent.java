package poi;

import de.lorletec.api.event.BaseEventIdJobEvent;

/**
 * A photo was posted to a studio.
 */
public class AddPhotoEvent extends BaseEventIdJobEvent<Void> {

    public AddPhotoEvent(String eventId) {
        super(eventId);
    }
}
