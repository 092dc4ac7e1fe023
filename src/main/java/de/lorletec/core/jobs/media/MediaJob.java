package de.lorletec.core.jobs.media;

import app.events.MediaEvent;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;

/**
 * Loads one media item (image or video) with its counters; it comes as a {@link MediaEvent}.
 */
public class MediaJob extends BaseJob<Media> {
    ActivityApi api;
    private final String mediaId;

    public MediaJob(String mediaId, String eventId) {
        super(eventId);
        this.mediaId = mediaId;
    }

    @Override
    protected BaseRequest<Media> createCallback() {
        return new MediaEvent(eventId);
    }

    @Override
    protected Media runOperation() throws Throwable {
        return api.getMedia(mediaId).data;
    }
}
