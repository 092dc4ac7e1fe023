/*
 * Fetches a page of tagged user activities described by TagsParams and reports it through
 * TagsLoadedEvent with the page attached. TagsParams extends BaseRequestBuilder and adds activity
 * types, a tag id and select. build() hands the whole params object to the job, which reads it
 * when it runs.
 */
package de.lorletec.core.jobs.tags;

import java.util.List;

import app.request.BaseRequest;
import comments.CommentsRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads a page of the posts that carry a tag; they come as a {@link TagsLoadedEvent}.
 */
public class TagsJob extends BaseJob<List<UserActivity>> {
    ActivityApi api;
    private final TagsParams p;

    TagsJob(TagsParams p) {
        super(p.page, p.limit, p.eventId);
        this.p = p;
    }

    /**
     * Callers set options on the returned params and finish with build().
     */
    public static TagsParams createParams(String eventId) {
        return new TagsParams(eventId);
    }

    @Override
    protected BaseRequest<List<UserActivity>> createCallback() {
        return new TagsLoadedEvent(page, eventId);
    }

    @Override
    protected List<UserActivity> runOperation() throws Throwable {
        // A limit of null or 0 is sent as null, so 0 never reaches the API as a page size; a limit
        // of 25 is sent as 25.
        return api.getTagged(p.activityTypes, p.tagId, p.fields, p.populate, p.sort, p.page,
                p.limit == null || p.limit == 0 ? null : p.limit).data;
    }

    public static class TagsParams extends BaseRequestBuilder {
        public String activityTypes;
        public String tagId;
        public boolean feedOnly;
        public CommentsRequest media;

        TagsParams(String eventId) {
            super(eventId);
        }

        public TagsParams feedOnly() {
            feedOnly = true;
            return this;
        }

        /**
         * Names are joined with commas in argument order; with no arguments the result is an empty
         * string.
         */
        public TagsParams activityTypes(ActivityType... types) {
            StringBuilder sb = new StringBuilder();
            for (ActivityType t : types) {
                if (sb.length() > 0) sb.append(',');
                sb.append(t.getName());
            }
            activityTypes = sb.toString();
            return this;
        }

        public TagsParams tagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public TagsParams media(CommentsRequest media) {
            this.media = media;
            return this;
        }

        /**
         * Writes the inherited fields value directly, which is the field selection the job sends.
         */
        public TagsParams select(String fields) {
            this.fields = fields;
            return this;
        }

        @Override
        public TagsJob build() {
            return new TagsJob(this);
        }
    }

    public static class TagsLoadedEvent extends BaseRequest<List<UserActivity>> {
        public TagsLoadedEvent(Integer page, String eventId) {
            super(page, eventId);
        }
    }
}
