package de.lorletec.core.jobs.media;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;

/**
 * Loads one media item (image or video) with its counters; it comes as an {@link Event}.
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
        return new Event(eventId);
    }

    @Override
    protected Media runOperation() throws Throwable {
        return api.getMedia(mediaId).data;
    }

    /** The loaded media item, in data. */
    public static class Event extends BaseRequest<Media> {
        public Event(String eventId) {
            super(eventId);
        }
    }
}
