/*
 * Fetches a page of a member's stream activities, newest first, and turns them into StreamItem
 * entries for display. It can keep only entries with an image and skip a number of leading
 * entries. Every setting lives in the Builder, which the job keeps and reads both when fetching
 * and when tagging its UserPhotosRequest with the page. A missing author name or avatar is filled
 * from the profile values given to the builder.
 */
package de.lorletec.core.jobs.profile;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;
import app.web.EventProvider;
import comments.CommentsRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import photos.UserPhotosRequest;

/**
 * Loads a page of a member's posts with pictures, as stream entries with the member's name and
 * avatar; they come as a {@link UserPhotosRequest}.
 */
public class GetUserPhotos extends BaseJob<List<StreamItem>> {
    ProfileApi api;
    EventProvider prettyTime;
    private final Builder b;

    private GetUserPhotos(Builder b) {
        super(b.page, b.limit, b.eventId);
        this.b = b;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseRequest<List<StreamItem>> createCallback() {
        return new UserPhotosRequest(b.page, eventId);
    }

    @Override
    protected List<StreamItem> runOperation() throws Throwable {
        List<UserActivity> list = api.getActivities(b.id, "stream", null, null, null, "-created", b.page, b.limit).data;
        List<StreamItem> items = new ArrayList<>();
        // A null data list yields an empty page rather than an error.
        if (list == null) return items;
        int index = 0;
        for (UserActivity activity : list) {
            // Entries without an image are dropped before counting, so startIndex counts only kept
            // entries. For example, with images on five entries a to e and startIndex 2, the
            // result is c, d, e.
            if (b.photosOnly && activity.getImageUrl() == null) continue;
            // the page opens at the entry after the tapped one
            if (index++ < b.startIndex) continue;
            // StreamItem gets the time formatter, the comments request and fixed false/null flags.
            // Any author fields it leaves null are then taken from the builder, so posts still
            // show the member even when the activity carries no author.
            StreamItem item = new StreamItem(activity, prettyTime, false, b.commentsRequest, null, false);
            if (item.userName == null) item.userName = b.profileName;
            if (item.userAvatar == null) item.userAvatar = b.profileAvatar;
            items.add(item);
        }
        return items;
    }

    public static class Builder {
        final String eventId;
        String id;
        String profileName;
        String profileAvatar;
        boolean photosOnly;
        /**
         * Zero by default, which keeps every entry from the start of the page.
         */
        int startIndex;
        Integer page;
        Integer limit;
        CommentsRequest commentsRequest;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder startIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Builder profile(String name, String avatar) {
            this.profileName = name;
            this.profileAvatar = avatar;
            return this;
        }

        public Builder ownProfile(boolean ownProfile) {
            return this;
        }

        public Builder photosOnly() {
            this.photosOnly = true;
            return this;
        }

        public Builder select(String select) {
            return this;
        }

        public Builder populate(String populate, boolean all) {
            return this;
        }

        public Builder prepare() {
            return this;
        }

        public Builder commentsRequest(CommentsRequest commentsRequest) {
            this.commentsRequest = commentsRequest;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public GetUserPhotos build() {
            return new GetUserPhotos(this);
        }
    }
}
