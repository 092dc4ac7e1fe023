package app.stream;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.streams.FeedMode;
import de.lorletec.R;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import feed.StreamAdapter;
import feed.StreamItemViewType;
import recycler.FieldViewAdapter;

/**
 * The rows of a profile's stream page (ProfileHeaderFeed) and of its workout, nutrition and saved
 * pages (ProfileWoymFragment): the page's posts; the footer row, and the header row of the own
 * stream page (which has the stream's "What's on your mind?" row), are placeholders that show
 * nothing. On the own workout and nutrition pages the header row stays first and opens the page's
 * composer (a tap reports a null item, as HeaderFeedAdapter's header row does).
 */
public class ContentAdapter extends StreamAdapter {
    public boolean headerEnabled;
    /** The rows are the saved posts (the own profile's saved page). */
    public boolean savedMode;
    /** The rows are of the signed-in user's own profile. */
    public boolean ownProfile;
    private FeedMode mode;
    private int spanCount = 1;
    /** The member whose profile the pages are. */
    private final String ownerId;

    public ContentAdapter(Activity activity, AppSettings settings, AdapterListener listener, UserProfile profile,
                          boolean headerEnabled, boolean footerEnabled, boolean myFeed) {
        super(activity, settings, listener);
        this.headerEnabled = headerEnabled;
        this.ownerId = profile == null ? null : profile.getId();
    }

    /** The profile page the rows belong to. */
    public void setMode(FeedMode mode) {
        this.mode = mode;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /** The own workout or nutrition page: its header row shows and creates a workout or a meal. */
    private boolean showsHeaderRow() {
        return headerEnabled && (mode == FeedMode.MODE_WORKOUT || mode == FeedMode.MODE_NUTRITION);
    }

    /** A loaded page replaces the rows; the shown header row stays first. */
    @Override
    public void setItems(List<StreamItem> list) {
        List<StreamItem> rows = list == null ? new ArrayList<>() : new ArrayList<>(list);
        if (showsHeaderRow() && (rows.isEmpty() || rows.get(0).viewType != StreamItemViewType.TYPE_HEADER)) {
            rows.add(0, new StreamItem(StreamItemViewType.TYPE_HEADER));
        }
        super.setItems(rows);
    }

    /** Puts an entry at the given row (behind the header row when there is one). */
    public void addItem(StreamItem item, int index) {
        int i = Math.max(0, Math.min(index, items.size()));
        items.add(i, item);
        notifyDataSetChanged();
    }

    /**
     * A new post goes on top of the posts, behind the shown header row; only its owner's pages take
     * it, a workout or nutrition page its kind only, and the saved page none (nobody saved it).
     */
    @Override
    public void addItem(StreamItem item, boolean atTop) {
        // every stream hears of a new post (StreamController.addActivity): the user's post is not
        // another member's, and a meal is no workout
        ActivityType kind = mode == FeedMode.MODE_WORKOUT ? ActivityType.WORKOUT : mode == FeedMode.MODE_NUTRITION ? ActivityType.MEAL : null;
        if (item != null && !item.isComment && (savedMode || kind != null && item.type != kind
                || ownerId != null && !ownerId.equals(item.profileId))) return;
        if (item != null && atTop && showsHeaderRow()) {
            addItem(item, 1);
        } else {
            super.addItem(item, atTop);
        }
    }

    @Override
    protected FieldViewAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent) {
        return showsHeaderRow() ? new HeaderViewHolder(parent) : super.createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FieldViewAdapter.BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StreamItem item = getItem(position);
        boolean placeholder = item != null && (item.viewType == StreamItemViewType.TYPE_HEADER || item.viewType == StreamItemViewType.TYPE_FOOTER);
        holder.itemView.setVisibility(placeholder && !(holder instanceof HeaderViewHolder) ? View.GONE : View.VISIBLE);
    }

    /** The header row of the own workout or nutrition page: a tap opens the composer for a workout or a meal. */
    private class HeaderViewHolder extends FieldViewAdapter.BaseViewHolder {
        HeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.stream_item_filler);
            TextView text = itemView.findViewById(R.id.empty_view);
            text.setText(mode == FeedMode.MODE_NUTRITION ? R.string.profile_add_meal : R.string.profile_add_workout);
            text.setOnClickListener(view -> listener.onItemClick(view, null, getBindingAdapterPosition()));
        }
    }
}
