package app.events;

import app.request.BaseRequest;
import de.lorletec.core.model.media.Media;

/**
 * The media item a MediaJob loaded, in media (and data).
 */
public class MediaEvent extends BaseRequest<Media> {

    public Media media;

    public MediaEvent(String eventId) {
        super(eventId);
    }

    @Override
    public void setResult(Media result) {
        super.setResult(result);
        this.media = result;
    }
}
