package de.lorletec.core.jobs.activity;

import app.request.BaseRequest;
import app.request2.DeleteRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Hides a post from the user's streams; the answer comes as a {@link DeleteRequest}.
 */
public class GetActivityJob extends BaseJob<Void> {
    ActivityApi api;
    private final String activityId;

    public GetActivityJob(String activityId, String eventId) {
        super(eventId);
        this.activityId = activityId;
    }

    @Override
    protected BaseRequest<Void> createCallback() {
        return new DeleteRequest(eventId);
    }

    @Override
    protected Void runOperation() throws Throwable {
        api.hide(activityId);
        return null;
    }
}
