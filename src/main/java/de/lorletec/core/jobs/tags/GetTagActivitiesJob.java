/*
 * Fetches a page of tagged user activities and reports it through a UserActivityListRequest. The
 * Builder collects the query, which is activity type names, tag ids, fields, populate, sort, page
 * and limit, mostly through the BaseRequestBuilder it extends. fromId, skip and take wrap the
 * inherited id, page and limit setters under other names. The job keeps the Builder and reads it
 * when it runs.
 */
package de.lorletec.core.jobs.tags;

import java.util.List;

import app.request.BaseRequest;
import app.request2.UserActivityListRequest;
import comments.CommentsRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import search.SearchField;

/**
 * Loads a page of the stream of a tag (the posts that carry it, newest first); it comes as a
 * {@link UserActivityListRequest} for the stream that asked.
 */
public class GetTagActivitiesJob extends BaseJob<List<UserActivity>> {
    ActivityApi api;
    private final Builder b;

    GetTagActivitiesJob(Builder b) {
        super(b.page, b.limit, b.eventId);
        this.b = b;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseRequest<List<UserActivity>> createCallback() {
        // A null page is reported as page 1, so listeners always receive a page number.
        return new UserActivityListRequest(page == null ? 1 : page, eventId);
    }

    @Override
    protected List<UserActivity> runOperation() throws Throwable {
        // Paging values are read from the Builder here, not from the copies handed to the base
        // job.
        return api.getTagged(b.activityTypes, b.id, b.fields, b.populate, b.sort, b.page, b.limit).data;
    }

    public static class Builder extends BaseRequestBuilder {
        public String activityTypes;
        public CommentsRequest request;

        Builder(String eventId) {
            super(eventId);
        }

        /**
         * Names are joined with commas in argument order, so two types give "first,second"; with
         * no arguments the result is an empty string, not null.
         */
        public Builder activityTypes(ActivityType... types) {
            StringBuilder sb = new StringBuilder();
            for (ActivityType t : types) {
                if (sb.length() > 0) sb.append(',');
                sb.append(t.getName());
            }
            activityTypes = sb.toString();
            return this;
        }

        @Override
        public Builder fields(String fields) {
            super.fields(fields);
            return this;
        }

        /**
         * Forwards both arguments to the inherited populate(populate, all) and returns this
         * Builder type for chaining.
         */
        public Builder include(String populate, boolean all) {
            super.populate(populate, all);
            return this;
        }

        /** Newest first. */
        public Builder withDefaults() {
            sortField(SearchField.CREATED_DESC);
            return this;
        }

        public Builder request(CommentsRequest request) {
            this.request = request;
            return this;
        }

        /** The tags (ids, comma separated) the posts carry. */
        public Builder fromId(String tagIds) {
            id(tagIds);
            return this;
        }

        /**
         * skip passes its value to page(...) and take passes its value to limit(...), so skip
         * counts pages the way the base builder's page does.
         */
        public Builder skip(Integer page) {
            page(page);
            return this;
        }

        public Builder take(Integer limit) {
            limit(limit);
            return this;
        }

        @Override
        public GetTagActivitiesJob build() {
            return new GetTagActivitiesJob(this);
        }
    }
}
