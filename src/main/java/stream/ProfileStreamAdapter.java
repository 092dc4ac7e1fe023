package stream;

import android.app.Activity;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import feed.StreamAdapter;

/**
 * The stream adapter of the home feeds and the tag feed: the rows of {@link StreamAdapter} for the signed-in profile,
 * with or without the "What's on your mind?" header row, video autoplay and new posts put on top.
 */
public class ProfileStreamAdapter extends StreamAdapter {

    protected final UserProfile profile;
    /** Which home feed the rows belong to (HomeStreamController's type). */
    protected int streamType;
    /** Width of a row's image in dp. */
    public int itemWidth;
    /** The rows are the posts of a tag (tag feed). */
    public boolean tagMode;

    public ProfileStreamAdapter(Activity activity, AppSettings settings, AdapterListener listener, UserProfile profile,
                                boolean withHeader, boolean autoplay, boolean prependNew) {
        super(activity, settings, listener);
        this.profile = profile;
        this.showHeader = withHeader;
        this.videoAutoplay = autoplay;
        this.prependsItems = prependNew;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean hasHeader() {
        return showHeader;
    }

    /**
     * In tag mode a row is a post: the tag feed's page comes as a list of activities, which the stream builds as
     * comments; the row, its buttons and the post detail opened from it take it as the post it is.
     */
    @Override
    public StreamItem getItem(int position) {
        StreamItem item = super.getItem(position);
        if (tagMode && item != null) item.isComment = false;
        return item;
    }
}
