/*
 * Loads one activity by the id taken from an ActivityRequest and posts it, or the error, in a
 * UserActivityDetailRequest.
 */
package de.lorletec.core.jobs.activity;

import app.request.BaseRequest;
import app.request2.UserActivityDetailRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads one activity with its owner and counters; it comes as a {@link UserActivityDetailRequest}.
 */
public class FetchActivityJob extends BaseJob<UserActivity> {
    ActivityApi api;
    private final String activityId;

    public FetchActivityJob(ActivityApi.ActivityRequest request, String eventId) {
        super(eventId);
        // Only the id is kept from the request.
        this.activityId = request.id;
    }

    @Override
    protected BaseRequest<UserActivity> createCallback() {
        return new UserActivityDetailRequest(eventId);
    }

    @Override
    protected UserActivity runOperation() throws Throwable {
        // Passes no field selection and asks for owner and relations to be populated.
        return api.getActivity(activityId, null, "owner,relations").data;
    }
}
