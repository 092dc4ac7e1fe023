package de.lorletec.core.jobs.activity;

import java.util.Locale;

import app.request.BaseRequest;
import app.request2.ActionRequest;
import content.ActivityAction;
import content.ContentType;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BaseRequestBuilder;

/**
 * Takes an activity back: removes the user's like or share of a target, or deletes an activity
 * (a post or comment) when no action is given. The result comes as an {@link ActionRequest} whose
 * params are the {@link Event} the job was built from.
 */
public class UnlikeActivityJob extends BaseJob<Void> {
    ActivityApi api;
    private final Event params;

    public UnlikeActivityJob(ContentType contentType, String id, ActivityAction action, String eventId) {
        this(with(new Event(eventId), contentType, id, action));
    }

    public UnlikeActivityJob(ActivityApi.ActivityRequest request, String eventId) {
        this(request.type, request.id, request.action, eventId);
    }

    UnlikeActivityJob(Event params) {
        super(params.eventId);
        params.targetId = params.id;
        this.params = params;
    }

    private static Event with(Event e, ContentType contentType, String id, ActivityAction action) {
        e.contentType(contentType).id(id).action(action);
        return e;
    }

    public static Event builder(String eventId) {
        return new Event(eventId);
    }

    @Override
    protected BaseRequest<Void> createCallback() {
        ActionRequest request = new ActionRequest(params.action, eventId);
        request.params = params;
        return request;
    }

    @Override
    protected Void runOperation() throws Throwable {
        if (params.action == null) {
            api.delete(params.id);
        } else {
            api.deleteOwn(params.action.getValue(),
                    params.contentType == null ? null : params.contentType.name().toLowerCase(Locale.ROOT), params.id);
        }
        return null;
    }

    /** What is taken back: the target (or the deleted activity) and, for comments, its level. */
    public static class Event extends BaseRequestBuilder {
        public String targetId;

        public Event(String eventId) {
            super(eventId);
        }

        @Override
        public BaseJob build() {
            return new UnlikeActivityJob(this);
        }
    }
}
