package adapters;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.contracts.UserProfile2;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import feed.LikedStreamAdapter;

/**
 * The rows of a post's detail screen: the post (or a member's photos) with its comments, at most
 * maxItems rows.
 */
public class StreamsAdapterLS extends LikedStreamAdapter {

    /** How many rows the screen shows at most. */
    public int maxItems = Integer.MAX_VALUE;
    private final UserProfile2 profile;

    public StreamsAdapterLS(Activity activity, AppSettings settings, AdapterListener listener, UserProfile2 profile,
                            boolean gridMode, boolean swipeEnabled, boolean singleView) {
        super(activity, settings, listener);
        this.profile = profile;
        this.singleView = singleView;
        if (gridMode) enterGridMode();
        setSwipeEnabled(swipeEnabled);
    }

    public void setCommentsMap(HashMap<String, ArrayList<StreamItem>> comments) {
        setComments(comments);
    }

    /** The loaded comments, each as a row below its post, and the answers to a comment below that comment. */
    @Override
    public void setComments(HashMap<String, ArrayList<StreamItem>> comments) {
        super.setComments(comments);
        for (int i = 0; i < items.size(); i++) {
            ArrayList<StreamItem> list = comments.get(items.get(i).id);
            int at = i + 1;
            for (StreamItem comment : list == null ? new ArrayList<StreamItem>() : list) {
                if (findById(comment.id) == null) items.add(at++, comment);
            }
        }
        notifyDataSetChanged();
    }

    /** A comment written on the screen goes below its post's comments and counts on the post. */
    @Override
    public void addItem(StreamItem item, boolean atTop) {
        StreamItem post = item != null && item.isComment ? findById(item.parentId) : null;
        if (post == null) {
            super.addItem(item, atTop);
            return;
        }
        post.commentsCount++;
        post.setCommentsSharesCount();
        int at = items.indexOf(post) + 1;
        while (at < items.size() && items.get(at).isComment) at++;
        items.add(at, item);
        notifyDataSetChanged();
    }

    /** A sent answer goes below the comment it answers, after that comment's earlier answers. */
    @Override
    public void addComment(StreamItem parent, StreamItem comment, boolean countUp) {
        super.addComment(parent, comment, countUp);
        StreamItem answered = findById(parent.id);
        if (answered == null) answered = findById(parent.parentId);
        if (answered == null || findById(comment.id) != null) return;
        Set<String> below = new HashSet<>(Collections.singleton(answered.id));
        int at = items.indexOf(answered) + 1;
        while (at < items.size() && below.contains(items.get(at).parentId)) below.add(items.get(at++).id);
        items.add(at, comment);
        notifyDataSetChanged();
    }

    /** Shows the first page of a member's photos. */
    public void setPhotos(List<StreamItem> photos) {
        setItems(limit(photos, 0));
    }

    /** Adds a further page of photos. */
    public void updateItems(List<StreamItem> photos) {
        if (photos == null) return;
        for (StreamItem item : limit(photos, items.size())) {
            addItem(item, false);
        }
    }

    private List<StreamItem> limit(List<StreamItem> list, int shown) {
        List<StreamItem> result = new ArrayList<>();
        if (list == null) return result;
        for (StreamItem item : list) {
            if (shown + result.size() >= maxItems) break;
            result.add(item);
        }
        return result;
    }
}
