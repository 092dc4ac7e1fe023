package app.stream;

import android.app.Activity;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import feed.StreamAdapter;
import feed.StreamItemType2;
import recycler.FieldViewAdapter;

/**
 * The rows of a profile's stream page (ProfileHeaderFeed) and of its workout, nutrition and saved
 * pages (ProfileWoymFragment): the page's posts; the header row (own profile) and the footer row
 * are placeholders that show nothing until posts come.
 */
public class ContentAdapter extends StreamAdapter {
    public boolean headerEnabled;
    /** The rows are the saved posts (the own profile's saved page). */
    public boolean savedMode;
    /** The rows are of the signed-in user's own profile. */
    public boolean ownProfile;
    private app.streams.FeedMode mode;
    private int spanCount = 1;

    public ContentAdapter(Activity activity, AppSettings settings, AdapterListener listener, UserProfile profile,
                          boolean headerEnabled, boolean footerEnabled, boolean myFeed) {
        super(activity, settings, listener);
        this.headerEnabled = headerEnabled;
    }

    /** The profile page the rows belong to. */
    public void setMode(app.streams.FeedMode mode) {
        this.mode = mode;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /** Puts an entry at the given row (behind the header row when there is one). */
    public void addItem(StreamItem item, int index) {
        int i = Math.max(0, Math.min(index, items.size()));
        items.add(i, item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FieldViewAdapter.BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StreamItem item = getItem(position);
        boolean placeholder = item != null && (item.viewType == StreamItemType2.TYPE_HEADER || item.viewType == StreamItemType2.TYPE_FOOTER);
        holder.itemView.setVisibility(placeholder ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
