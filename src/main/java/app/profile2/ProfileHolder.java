/*
 * Specializes the profile feed adapter for one profile page. Every row is inflated from
 * item_profile_feed_row, and avatarVisible is set to false when the page is the user's own
 * profile. Row actions are forwarded to the hosting context only when that context implements
 * StreamItemsAdapter.Listener. ScreenActions maps each feed action to one listener call: comment
 * and item taps both land on onItemClick, and the menu action becomes a long click. setHours
 * stores the schedule and rebinds all rows.
 */
package app.profile2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.contracts.PlanSettings;
import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter;
import de.lorletec.ui.home.model.StreamItem;
import recycler.FieldViewAdapter;
import stream.StreamItemsAdapter;

/**
 * The rows of a profile page (ProfileFeed): one feed row per entry; taps go to the profile screen.
 */
public class ProfileHolder extends ProfileFeedAdapter {
    public Hours hours;

    public ProfileHolder(Context context, UserProfile currentUser, Profile profile, boolean ownProfile,
                         ProfileSectionAdapter.ItemListener itemListener, PlanSettings tileSettings) {
        super(context, R.layout.item_profile_feed_row, false, currentUser, profile);
        this.avatarVisible = !ownProfile;
        // A context that is not such a listener leaves actionListener untouched, so this class
        // adds no row handlers.
        if (context instanceof StreamItemsAdapter.Listener) {
            this.actionListener = new ScreenActions((StreamItemsAdapter.Listener) context);
        }
    }

    /** Taps on the rows go to the profile screen (StreamItemsAdapter.Listener). */
    private static class ScreenActions implements FeedActionListener {
        private final StreamItemsAdapter.Listener screen;

        ScreenActions(StreamItemsAdapter.Listener screen) {
            this.screen = screen;
        }

        @Override
        public void onCommentAction(View view, StreamItem item) {
            // A tap on the comment action opens the item the same way as a plain row tap.
            screen.onItemClick(view, item);
        }

        @Override
        public void onImageAction(View view, ImageView image, StreamItem item) {
            screen.onItemImageClick(view, image, item);
        }

        @Override
        public void onItemAction(View view, StreamItem item) {
            screen.onItemClick(view, item);
        }

        @Override
        public void onLikeAction(View view, StreamItem item) {
            screen.onLikeClick(view, item);
        }

        @Override
        public void onMenuAction(ProfileFeedAdapter feedAdapter, View view, StreamItem item) {
            // The feed adapter passed in is not forwarded. The menu action becomes a long click on
            // the item.
            screen.onItemLongClick(view, item);
        }

        @Override
        public void onShareAction(View view, StreamItem item) {
            screen.onShareClick(view, item);
        }
    }

    /** The opening hours of the profile (its schedule); the rows are bound again. */
    public void setHours(Hours hours) {
        this.hours = hours;
        notifyDataSetChanged();
    }

    @Override
    public FieldViewAdapter.BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout and holder whatever kind of item
        // it shows.
        return new FeedItemViewHolder(parent, R.layout.item_profile_feed_row);
    }
}
