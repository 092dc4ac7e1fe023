/*
 * Fetches one page of photo mission activities and turns them into stream entries in the same run.
 * The constructor hands page, limit and event id to the base job. runOperation fills a Result with
 * both the raw activity list and its StreamItem form, and createCallback tags the
 * PhotomissionsEvent with the page and event id.
 */
package de.lorletec.core.jobs.event;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;
import app.web.EventProvider;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;

/**
 * Loads a page of photo mission posts, as activities and as stream entries; they come as a
 * {@link PhotomissionsEvent}.
 */
public class GetPhotomissionsJob extends BaseJob<GetPhotomissionsJob.Result> {
    ActivityApi api;
    EventProvider prettyTime;

    public GetPhotomissionsJob(Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
    }

    @Override
    protected BaseRequest<Result> createCallback() {
        return new PhotomissionsEvent(page, eventId);
    }

    @Override
    protected Result runOperation() throws Throwable {
        Result result = new Result();
        // The activities are asked for by the photo mission type name, with owner and relations
        // included, for the job's page and limit; the other filters stay null.
        result.activities = api.getList(ActivityType.PHOTOMISSION.getName(), null, null, null, null, null, null, null,
                null, "owner,relations", null, null, page, limit, null).data;
        // prettyTime feeds the conversion, and the converted entries are copied into a new
        // ArrayList.
        result.items = new ArrayList<>(StreamItem.fromList(result.activities, prettyTime, false, null, 0, null));
        return result;
    }

    public static class Result {
        public List<UserActivity> activities;
        public List<StreamItem> items;
    }

    public static class PhotomissionsEvent extends BaseRequest<Result> {
        public PhotomissionsEvent(Integer page, String eventId) {
            super(page, eventId);
        }
    }
}
