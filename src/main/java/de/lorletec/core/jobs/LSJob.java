/*
 * Makes the request that carries a result or error the subclass's BaseEventIdJobEvent by
 * overriding newRequest, which skips BaseJob's createRequest chain, so createCallback overrides
 * are not consulted.
 */
package de.lorletec.core.jobs;

import app.request.BaseRequest;
import de.lorletec.api.event.BaseEventIdJobEvent;

/**
 * Queued job whose result travels in a {@link BaseEventIdJobEvent}.
 */
public abstract class LSJob<T> extends BaseJob<T> {

    public LSJob(String eventId) {
        super(eventId);
    }

    public LSJob(Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
    }

    public LSJob(JobParams params) {
        super(params);
    }

    public LSJob(ApiJob<?> params) {
        super(params);
    }

    protected abstract BaseEventIdJobEvent<T> createEvent();

    @Override
    protected BaseRequest<T> newRequest() {
        return createEvent();
    }
}
