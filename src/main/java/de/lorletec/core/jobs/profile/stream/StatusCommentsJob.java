/*
 * Fetches, for each post id in turn, the first page of up to 20 comment entries, converts them
 * into stream items with the given image and thumbnail size, tags each item with that post id, and
 * collects the lists in a map keyed by post id. The map is delivered through a StreamMapRequest.
 */
package de.lorletec.core.jobs.profile.stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.request.BaseRequest;
import app.web.EventProvider;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import images.ImageSize;

/**
 * Loads the comments of stream posts, by post id; they come as a {@link StreamMapRequest}.
 */
public class StatusCommentsJob extends BaseJob<HashMap<String, ArrayList<StreamItem>>> {
    ActivityApi api;
    EventProvider prettyTime;
    private final List<String> postIds;
    private final ImageSize imageSize;
    private final int thumbSize;

    public StatusCommentsJob(List<String> postIds, ImageSize imageSize, int thumbSize, String eventId) {
        super(eventId);
        this.postIds = postIds;
        this.imageSize = imageSize;
        this.thumbSize = thumbSize;
    }

    @Override
    protected BaseRequest<HashMap<String, ArrayList<StreamItem>>> createCallback() {
        return new StreamMapRequest(eventId);
    }

    @Override
    protected HashMap<String, ArrayList<StreamItem>> runOperation() throws Throwable {
        HashMap<String, ArrayList<StreamItem>> comments = new HashMap<>();
        // One request per id, run one after another; an empty id list gives an empty map, and a
        // repeated id repeats the request and replaces the earlier entry.
        for (String id : postIds) {
            List<UserActivity> list = api.getList("comment", null, "activity", id, null, null, null, null,
                    null, "owner", "created", null, 1, 20, null).data;
            // The map's values are ArrayLists, so the converted items are copied into one.
            ArrayList<StreamItem> items = new ArrayList<>(StreamItem.fromList(list, prettyTime, true, imageSize, thumbSize, null));
            for (StreamItem item : items) {
                // Records which post each comment item was loaded for.
                item.parentId = id;
            }
            comments.put(id, items);
        }
        return comments;
    }
}
