package de.lorletec.api.event;

import app.request.BaseRequest;

/**
 * Result event of an {@link de.lorletec.core.jobs.LSJob}, identified by its event id.
 */
public class BaseEventIdJobEvent<T> extends BaseRequest<T> {

    public BaseEventIdJobEvent(String eventId) {
        super(eventId);
    }

    public BaseEventIdJobEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
