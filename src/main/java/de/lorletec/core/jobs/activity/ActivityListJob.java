/*
 * Loads a page of activities through ActivityApi.getList, filtered by the action, target type and
 * target id from the builder. BaseJob then posts the page, or the error, in a
 * UserActivityListRequest that is tagged with the page number.
 */
package de.lorletec.core.jobs.activity;

import java.util.List;
import java.util.Locale;

import app.request.BaseRequest;
import app.request2.UserActivityListRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads a page of the activities of a type on a target (the stream of a detail page); the page
 * comes as a {@link UserActivityListRequest}.
 */
public class ActivityListJob extends BaseJob<List<UserActivity>> {
    ActivityApi api;
    /**
     * The builder is kept whole rather than copied, so fields, populate, sort and the filters are
     * read from it only when runOperation runs.
     */
    private final BaseRequestBuilder p;

    ActivityListJob(BaseRequestBuilder p) {
        super(p.page, p.limit, p.eventId);
        this.p = p;
    }

    public static BaseRequestBuilder builder(String eventId) {
        return new BaseRequestBuilder(eventId) {
            @Override
            public BaseJob build() {
                return new ActivityListJob(this);
            }
        };
    }

    @Override
    protected BaseRequest<List<UserActivity>> createCallback() {
        // A missing page is reported as page 1, while getList below still receives the null page.
        return new UserActivityListRequest(page == null ? 1 : page, eventId);
    }

    @Override
    protected List<UserActivity> runOperation() throws Throwable {
        return api.getList(p.action == null ? null : p.action.getValue(), null,
                p.contentType == null ? null : p.contentType.name().toLowerCase(Locale.ROOT), p.id,
                null, null, null, null, p.fields, p.populate, p.sort, null, p.page, p.limit, null).data;
    }
}
