/*
 * Loads the comments of the given stream activities, with all nested replies level by level, and
 * groups them by parent id in an ordered map. Each round asks ProfileService for the comments of
 * the current ids. Those comments that have comments of their own become the next round's ids,
 * until a round yields none. The results are converted to StreamItems and their images are
 * preloaded. The loader's callback then publishes the map through a StreamMapRequest, and
 * loadInBackground itself returns null.
 */
package de.lorletec.core.jobs.profile.stream;

import app.util2.ResourceHelper;
import app.util2.StringUtils2;
import app.web.EventProvider;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import imageloading.ImageLoader;
import comments.CommentsRequest;
import images.ImageSize;
import app.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class StreamCommentsJob extends BaseJob<HashMap<String, ArrayList<StreamItem>>> {

    private List<String> ids;
    private ImageSize commentImageSize;
    private int streamAvatarSize;
    EventProvider prettyTime;
    ProfileService profileService;
    private HashMap<String, ArrayList<StreamItem>> result;

    public StreamCommentsJob(List<String> ids, ImageSize is, int streamAvatarSize, String eventId) {
        super(eventId);
        this.ids = ids;
        this.commentImageSize = is;
        this.streamAvatarSize = streamAvatarSize;
    }

    @Override
    protected BaseRequest<HashMap<String, ArrayList<StreamItem>>> createLoader() {
        return new StreamMapRequest(eventId);
    }

    @Override
    protected HashMap<String, ArrayList<StreamItem>> loadInBackground() {
        // create list of comments and fetch all replies in a loop
        List<UserActivity> acts = new ArrayList<>();
        // Example: two ids whose comments are five activities, one of them with replies, give a
        // second round with one id. If none of those replies have comments, ids ends up empty and
        // the loop stops.
        while (!ids.isEmpty()) {

            List<UserActivity> loaded = profileService.getActivityComments(ids);
            // A fresh list replaces ids each round; the list passed to the constructor is not
            // modified.
            ids = new ArrayList<>();
            if (!StringUtils2.isEmpty(loaded)) {

                for (UserActivity a : loaded) {
                    if (a.getCommentCount() > 0) {
                        ids.add(a.getId());
                    }
                }

                acts.addAll(loaded);
            }
        }

        // Stays null when nothing was loaded; result is then never assigned, so null goes to both
        // the preloader and runWithCallback.
        List<StreamItem> comments = null;
        if (!StringUtils2.isEmpty(acts)) {
            ResourceHelper rh = new ResourceHelper(getContext());
            comments = StreamItem.fromList(acts, prettyTime, true, commentImageSize, streamAvatarSize, rh);
            // LinkedHashMap keeps the parents in the order their first comment appears.
            result = new LinkedHashMap<>();
            for (StreamItem i : comments) {
                i.commentsLoaded = true;
                ArrayList<StreamItem> reply = result.get(i.parentId);
                if (reply == null) {
                    reply = new ArrayList<>();
                    result.put(i.parentId, reply);
                }
                reply.add(i);
            }
        }

        final CommentsRequest cr = new CommentsRequest(null, commentImageSize, 0, streamAvatarSize);

        new ImageLoader().preloadImages(comments, cr, true, getContext(), StreamCommentsJob.this::deliverResult);
        publishResult = false;
        return null;
    }

    private void deliverResult() {
        publishResult = true;
        runWithCallback(result);
    }
}
