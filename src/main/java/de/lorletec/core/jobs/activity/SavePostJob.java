/*
 * One job class covers three calls chosen by type: 1 saves the post, 2 removes it from the saved
 * posts, and any other value loads a page of saved posts and turns them into stream items marked
 * as saved. Every outcome is posted in a SaveEvent that carries postId, type and page, so a
 * listener can tell which call finished; the save and remove calls give a null result.
 */
package de.lorletec.core.jobs.activity;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;
import app.web.EventProvider;
import comments.CommentsRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;

/**
 * Saves a post to the user's saved posts (type 1), removes it (type 2) or loads a page of them
 * (type 3). The answer comes as a {@link SaveEvent}.
 */
public class SavePostJob extends BaseJob<ArrayList<StreamItem>> {
    ActivityApi api;
    EventProvider prettyTime;
    private final String postId;
    private final int type;
    private final CommentsRequest imageSizes;

    public SavePostJob(String postId, int type, CommentsRequest imageSizes, Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
        this.postId = postId;
        this.type = type;
        this.imageSizes = imageSizes;
    }

    @Override
    protected BaseRequest<ArrayList<StreamItem>> createCallback() {
        return new SaveEvent(eventId, postId, type, page);
    }

    @Override
    protected ArrayList<StreamItem> runOperation() throws Throwable {
        // For example, type 3, or 0, or any number other than 1 and 2, falls through to the list
        // load below.
        if (type == 1) {
            api.save(postId);
            return null;
        }
        if (type == 2) {
            api.unsave(postId);
            return null;
        }
        List<UserActivity> saved = api.getSaved(page, limit).data;
        ArrayList<StreamItem> items = new ArrayList<>(StreamItem.fromList(saved, prettyTime, false,
                imageSizes == null ? null : imageSizes.imageSize, imageSizes == null ? 0 : imageSizes.thumbSize, null));
        for (StreamItem item : items) {
            // Every item is marked saved because the list came from the saved-posts call.
            item.isSaved = true;
        }
        return items;
    }

    public static class SaveEvent extends BaseRequest<ArrayList<StreamItem>> {
        public final String postId;
        public final int type;

        public SaveEvent(String eventId, String postId, int type, Integer page) {
            super(page, eventId);
            this.postId = postId;
            this.type = type;
        }
    }
}
