/*
 * Fetches a page of a profile's stream activities, newest first, keeps only those with an image,
 * and delivers them as a UserMediasEvent tagged with the page. PostStreamParams collects profile,
 * fields, page and size and builds the job. The job reads profileId through jobParams, and page
 * and limit through the base job.
 */
package de.lorletec.core.jobs.profile;

import java.util.ArrayList;
import java.util.List;

import app.events.profile.UserMediasEvent;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * A page of a member's posts with a photo or video (a profile's posts page); the result is a
 * UserMediasEvent with the page's tag.
 */
public class PostStreamJob extends BaseJob<List<UserActivity>> {

    public static class PostStreamParams extends ApiJob<PostStreamJob> {
        boolean withLikes;

        PostStreamParams(String eventId) {
            super(eventId);
        }

        public PostStreamParams fields(String fields) {
            this.fields = fields;
            return this;
        }

        @Override
        public PostStreamParams forUser(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /** The posts come with the user's own like state. */
        public PostStreamParams withLikes() {
            this.withLikes = true;
            return this;
        }

        @Override
        public PostStreamParams page(Integer page) {
            // Both page and pageNumber are set here, and pageSize below likewise sets both limit
            // and pageSize, so the base job and the event see the same values.
            this.page = page;
            this.pageNumber = page;
            return this;
        }

        public PostStreamParams pageSize(int pageSize) {
            this.limit = pageSize;
            this.pageSize = pageSize;
            return this;
        }

        @Override
        public PostStreamJob build() {
            return new PostStreamJob(this);
        }
    }

    transient ProfileApi api;

    PostStreamJob(PostStreamParams params) {
        super(params);
    }

    public static PostStreamParams newParams(String eventId) {
        return new PostStreamParams(eventId);
    }

    @Override
    protected BaseRequest<List<UserActivity>> newRequest() {
        return new UserMediasEvent(page, eventId);
    }

    @Override
    protected List<UserActivity> fetchResult() {
        List<UserActivity> list = api.getActivities(jobParams.profileId, "stream", null, null, null, "-created", page, limit).data;
        List<UserActivity> posts = new ArrayList<>();
        if (list == null) return posts;
        for (UserActivity activity : list) {
            // Filtering after the fetch can shrink a page below the limit: with limit 20 and 5
            // posts without an image, 15 entries come back. A null list gives an empty one.
            if (activity.getImageUrl() != null) posts.add(activity);
        }
        return posts;
    }
}
