/*
 * Loads one activity by id through ActivityApi.getActivity, either with no field selection or with
 * a short field list, and posts it in a UserActivityDetailRequest. The job keeps its Builder and
 * reads id, populate and detailed from it only when it runs.
 */
package de.lorletec.core.jobs.activity;

import app.request.BaseRequest;
import app.request2.UserActivityDetailRequest;
import comments.CommentsRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads one activity by id (for its detail screen); it comes as a {@link UserActivityDetailRequest}.
 */
public class GetActivityByIdJob extends BaseJob<UserActivity> {
    ActivityApi api;
    private final Builder builder;

    private GetActivityByIdJob(Builder builder) {
        super(builder.eventId);
        this.builder = builder;
    }

    /** All fields of one activity (a gallery page's social data). */
    public GetActivityByIdJob(String id, String eventId) {
        // Sets detailed but no populate, so getActivity receives null for both the field list and
        // populate.
        this(new Builder(eventId).id(id).detailed());
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseRequest<UserActivity> createCallback() {
        return new UserActivityDetailRequest(eventId);
    }

    @Override
    protected UserActivity runOperation() throws Throwable {
        // Without detailed, only body_str, activity_type, owner and created are requested; with
        // detailed, null is passed instead.
        return api.getActivity(builder.id, builder.detailed ? null : "body_str,activity_type,owner,created",
                builder.populate).data;
    }

    /**
     * The fields are package-private and are not checked, so an id left null reaches getActivity
     * as it is.
     */
    public static class Builder {
        final String eventId;
        String id;
        String populate;
        boolean detailed;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        /** All fields of the activity, not only the ones a row shows. */
        public Builder detailed() {
            detailed = true;
            return this;
        }

        public Builder commentsRequest(CommentsRequest commentsRequest) {
            return this;
        }

        public Builder populate(String populate, boolean all) {
            this.populate = populate;
            return this;
        }

        public Builder prepare() {
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * The job holds this Builder itself, so changes made after build still reach runOperation.
         */
        public GetActivityByIdJob build() {
            return new GetActivityByIdJob(this);
        }
    }
}
