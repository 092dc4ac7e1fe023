/*
 * Adapter for a profile page's stream, with an avatar header holder that opens profile editing and
 * post holders that show text, media, likes and action buttons. Post clicks go to a
 * FeedActionListener, while the header's edit button goes to a ProfileActionListener. The feedMode
 * field steers both binding and ids. In MODE_MY_FEED the action row is hidden and position 0 gets
 * a normal id; in other modes position 0 keeps the fixed id 0. The imageLoader field is
 * package-private so that ProfileFeedAdapterBinder can assign it.
 */
package app.profile2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.AppInjector;
import app.contracts.ImageLoader;
import app.streams.FeedMode;
import recycler.FieldViewAdapter;
import app.ui.text.TouchableLinkMovementMethod;
import app.util2.StringUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.view.ExpandableTextView;

import java.util.Iterator;

public class ProfileFeedAdapter extends FieldViewAdapter.BaseItemAdapter<StreamItem, FieldViewAdapter.BaseItemViewHolder> {
    public boolean avatarVisible = true;
    public UserProfile currentUser;
    public String currentProfileId;
    public FeedMode feedMode;
    public Profile profile;
    protected FeedActionListener actionListener;
    protected boolean autoLoad;
    /**
     * Must be assigned before binding, because both holders load avatars through it.
     */
    ImageLoader imageLoader;
    protected Drawable likedIcon;
    protected boolean loadCurrentUser;
    protected RequestManager glideRequests;
    protected ProfileActionListener profileListener;
    /**
     * Starts as the current user's facility and can be replaced through setSettings.
     */
    protected FitnessFacility settings;
    protected Drawable unlikedIcon;
    protected boolean showSummary;

    public interface FeedActionListener {
        void onCommentAction(View view, StreamItem item);

        void onImageAction(View view, ImageView image, StreamItem item);

        void onItemAction(View view, StreamItem item);

        void onLikeAction(View view, StreamItem item);

        void onMenuAction(ProfileFeedAdapter feedAdapter, View view, StreamItem item);

        void onShareAction(View view, StreamItem item);
    }

    public ProfileFeedAdapter(Context context, int layoutRes, boolean loadCurrentUser, UserProfile currentUser, Profile profile) {
        super(layoutRes);
        // The Glide requests are tied to the lifecycle of the given context.
        this.glideRequests = Glide.with(context);
        this.loadCurrentUser = loadCurrentUser;
        this.currentUser = currentUser;
        this.profile = profile;
        // currentUser must not be null; its facility becomes the shared settings object.
        this.settings = currentUser.fitnessFacility;
        if (loadCurrentUser) {
            this.settings.load();
        }
        // autoLoad simply mirrors loadCurrentUser at construction time.
        this.autoLoad = this.loadCurrentUser;
        // Injection runs last, after every constructor field has been set.
        AppInjector.inject(this, context);
    }

    @Override
    public void bindViewHolder(FieldViewAdapter.BaseItemViewHolder baseItemViewHolder, int position, StreamItem streamItem) {
        // Binding is fully delegated to the holder's own bind method.
        baseItemViewHolder.bind(streamItem);
    }

    public void updateItem(StreamItem streamItem) {
        // Nothing happens for an empty list, a null item or an item without an id.
        if (!(StringUtils2.isEmptyList(this.items) || streamItem == null || StringUtils2.isEmpty(streamItem.id))) {
            Iterator<StreamItem> it = this.items.iterator();
            StreamItem existingItem;
            do {
                if (!it.hasNext()) {
                    return;
                }
                existingItem = it.next();
            } while (existingItem == null || StringUtils2.isEmpty(existingItem.id) || !existingItem.id.equals(streamItem.id));
            // Only the first match gets the new item as its source, and no change notification is
            // sent from here.
            existingItem.mSource = streamItem;
        }
    }

    public void setSettings(FitnessFacility fitnessFacility) {
        // Swaps in the facility object without loading it, unlike the constructor, which loads it
        // when loadCurrentUser is set.
        this.settings = fitnessFacility;
    }

    @Override
    public long getItemId(int position) {
        // Outside MODE_MY_FEED, including when feedMode is null, row 0 is treated as the header
        // and gets id 0.
        if (this.feedMode != FeedMode.MODE_MY_FEED && position == 0) {
            return 0;
        }
        StreamItem streamItem = this.items.get(position);
        // Rows without an item or without an id all share the id -1.
        if (streamItem == null || streamItem.id == null) {
            return -1;
        }
        // Ids come from the id string's hashCode, so two different ids with equal hash codes share
        // one row id. Example: id "42" gives 52 * 31 + 50 = 1662.
        return (long) streamItem.id.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are ordinals of profilePageType, so reordering that enum's constants changes
        // every type number.
        return this.items.get(position).profilePageType.ordinal();
    }

    public class AvatarHeaderViewHolder extends FieldViewAdapter.BaseItemViewHolder<StreamItem> {
        private ImageView avatarView = ((ImageView) this.itemView.findViewById(R.id.imageView));

        AvatarHeaderViewHolder(ViewGroup viewGroup, int layoutRes) {
            super(viewGroup, layoutRes);
            this.itemView.findViewById(R.id.edit).setOnClickListener(view -> onEditClick(view));
        }

        private void onEditClick(View view) {
            profileListener.onHeaderClick();
        }

        @Override
        public void bind(StreamItem streamItem) {
            // The header ignores its item and always shows the current user's avatar.
            imageLoader.load(glideRequests, currentUser.avatarUrl, avatarView);
        }
    }

    public class FeedItemViewHolder extends FieldViewAdapter.BaseItemViewHolder<StreamItem> {
        private final View dividerView = this.itemView.findViewById(R.id.divider);
        private final ImageView imageView = ((ImageView) this.itemView.findViewById(R.id.imageView1));
        private final TextView likesView = ((TextView) this.itemView.findViewById(R.id.likes));
        private final ConstraintLayout clickContainer = (ConstraintLayout) this.itemView.findViewById(R.id.layout);
        private final ExpandableTextView commentView = (ExpandableTextView) this.itemView.findViewById(R.id.text);
        private final TextView commentAction = ((TextView) this.itemView.findViewById(R.id.action_comment));
        private final TextView commentsSharesView = ((TextView) this.itemView.findViewById(R.id.commentsAndShares));
        private final TextView saveAction = ((TextView) this.itemView.findViewById(R.id.action_save));
        private final TextView shareAction = ((TextView) this.itemView.findViewById(R.id.action_share));
        private final ImageButton menuButton = (ImageButton) this.itemView.findViewById(R.id.menu_button);
        private final ImageView avatarView = (ImageView) this.itemView.findViewById(R.id.avatar);
        private final TextView dateView = (TextView) this.itemView.findViewById(R.id.date);
        private final ImageView likeIcon = (ImageView) this.itemView.findViewById(R.id.icon);
        private final ImageView videoIconView = (ImageView) this.itemView.findViewById(R.id.videoIcon);
        private final TextView summaryView = (TextView) this.itemView.findViewById(R.id.text1);

        /**
         * Each handler looks up the row's item with itemFor when the click happens, not when the
         * row is bound.
         */
        FeedItemViewHolder(ViewGroup viewGroup, int layoutRes) {
            super(viewGroup, layoutRes);
            this.summaryView.setOnClickListener(view -> onItemClick(view));
            this.avatarView.setOnClickListener(view -> onItemClick(view));
            this.commentAction.setOnClickListener(view -> onCommentClick(view));
            this.shareAction.setOnClickListener(view -> onLikeClick(view));
            this.saveAction.setOnClickListener(view -> onSaveClick(view));
            this.menuButton.setOnClickListener(view -> onMenuClick(view));
            this.clickContainer.setOnClickListener(view -> onImageClick(view));
        }

        private void onSaveClick(View view) {
            actionListener.onShareAction(view, itemFor(FeedItemViewHolder.this));
        }

        private void onMenuClick(View view) {
            actionListener.onMenuAction(ProfileFeedAdapter.this, view, itemFor(FeedItemViewHolder.this));
        }

        private void onImageClick(View view) {
            actionListener.onImageAction(view, imageView, itemFor(FeedItemViewHolder.this));
        }

        private void onItemClick(View view) {
            // Summary and avatar taps are forwarded only in MODE_FEED and ignored in every other
            // mode.
            if (feedMode == FeedMode.MODE_FEED) {
                actionListener.onItemAction(view, itemFor(FeedItemViewHolder.this));
            }
        }

        private void onCommentClick(View view) {
            actionListener.onCommentAction(view, itemFor(FeedItemViewHolder.this));
        }

        private void onLikeClick(View view) {
            actionListener.onLikeAction(view, itemFor(FeedItemViewHolder.this));
        }

        @Override
        public void bind(StreamItem streamItem) {
            // An empty comment hides the view. Otherwise the spanned version
            // takes priority so its links stay tappable.
            if (StringUtils2.isEmpty(streamItem.comment)) {
                this.commentView.setVisibility(View.GONE);
            } else {
                this.commentView.setVisibility(View.VISIBLE);
                CharSequence charSequence = streamItem.commentSpanned;
                if (charSequence != null) {
                    this.commentView.setExpandedText(charSequence);
                    this.commentView.setMovementMethod(TouchableLinkMovementMethod.getInstance());
                } else {
                    this.commentView.setExpandedText(streamItem.comment);
                }
            }
            this.summaryView.setText(streamItem.summary);
            // The summary always gets the link movement method, so any links inside it can be
            // tapped.
            this.summaryView.setMovementMethod(TouchableLinkMovementMethod.getInstance());
            imageLoader.load(glideRequests, streamItem.userAvatar, avatarView);
            if (StringUtils2.isEmpty(streamItem.getImageUrl())) {
                this.imageView.setVisibility(View.GONE);
                // INVISIBLE, so the video icon keeps its space while hidden.
                this.videoIconView.setVisibility(View.INVISIBLE);
            } else {
                this.imageView.setVisibility(View.VISIBLE);
                // Glide loads the post image straight into the view, and the video badge shows
                // only for video items.
                glideRequests.load(streamItem.getImageUrl()).into(imageView);
                if (streamItem.isVideo()) {
                    this.videoIconView.setVisibility(View.VISIBLE);
                } else {
                    this.videoIconView.setVisibility(View.INVISIBLE);
                }
            }
            this.dateView.setText(streamItem.date);
            // The counter line is hidden only when there is no comment/share text and no likes.
            // Example: 3 likes with empty commentsShares keeps the line visible, showing empty
            // text.
            if (StringUtils2.isEmpty(streamItem.commentsShares) && streamItem.likes == 0) {
                this.commentsSharesView.setVisibility(View.GONE);
            } else {
                this.commentsSharesView.setVisibility(View.VISIBLE);
                this.commentsSharesView.setText(streamItem.commentsShares);
            }
            // Zero likes hide both the count and the like icon. Otherwise the icon shows whether
            // the user liked the post.
            if (streamItem.likes == 0) {
                this.likesView.setVisibility(View.GONE);
                this.likeIcon.setVisibility(View.GONE);
            } else {
                this.likesView.setVisibility(View.VISIBLE);
                this.likeIcon.setVisibility(View.VISIBLE);
                this.likesView.setText(String.valueOf(streamItem.likes));
                this.likeIcon.setImageDrawable(streamItem.isLiked ? likedIcon : unlikedIcon);
            }
            // In the user's own feed there is no divider and no action buttons. The method returns
            // early, so the comment action icon is not refreshed in this mode.
            if (feedMode == FeedMode.MODE_MY_FEED) {
                this.dividerView.setVisibility(View.GONE);
                this.commentAction.setVisibility(View.GONE);
                this.shareAction.setVisibility(View.GONE);
                this.saveAction.setVisibility(View.GONE);
                return;
            }
            this.dividerView.setVisibility(View.VISIBLE);
            this.commentAction.setVisibility(View.VISIBLE);
            this.shareAction.setVisibility(View.VISIBLE);
            this.saveAction.setVisibility(View.VISIBLE);
            // The comment action reuses the like icons, picked by isLiked.
            this.commentAction.setCompoundDrawablesWithIntrinsicBounds(streamItem.isLiked ? likedIcon : unlikedIcon, null, null, null);
        }
    }
}
