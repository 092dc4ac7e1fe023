/*
 * Shows rated comment entries from a stream, with likes and comments turned on. List and comment
 * view types get a CommentViewHolder; every other type is built by the base adapter.
 * updateOrAddComment edits the entry of a profile that already commented, or appends a new one.
 * Each holder binds the stars, the likes count, the info and the actions, and hides the action
 * buttons in read-only mode. Holders report rating-bar touches to the listener and post a refresh
 * runnable through the shared handler when their content changes.
 */
package app.ui.rating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import de.lorletec.R;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;

import recycler.FieldViewAdapter;

import feed.StreamAdapter;
import feed.StreamItemViewType;

import app.contracts.UserProfile2;
import app.web.StreamFilter;
import app.util2.ButtonStyleUtils;
import app.util2.StringUtils2;

public class StreamCommentAdapter extends StreamAdapter {

    private final Runnable refreshRunnable;
    private final Handler handler;

    public StreamCommentAdapter(Activity activity, AppSettings settings, String headerText, AdapterListener listener, Runnable refreshRunnable, Handler handler) {
        super(R.layout.layout_view_rating, activity, settings, listener);
        this.showLikes = true;
        this.showComments = true;
        // The headerText argument is stored in the inherited currentProfileId field.
        this.currentProfileId = headerText;
        this.refreshRunnable = refreshRunnable;
        this.handler = handler;
    }

    @Override
    public FieldViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Both types use the same item layout and differ only in the view type passed to the
        // holder.
        if (type == StreamItemViewType.TYPE_ITEM_LIST.ordinal()) {
            return new CommentViewHolder(viewGroup, itemLayout, StreamItemViewType.TYPE_ITEM_LIST);
        }
        if (type == StreamItemViewType.TYPE_COMMENT.ordinal()) {
            return new CommentViewHolder(viewGroup, itemLayout, StreamItemViewType.TYPE_COMMENT);
        }
        return super.onCreateViewHolder(viewGroup, type);
    }

    /**
     * Updates the comment of the given profile or adds a new one
     */
    public void updateOrAddComment(UserProfile2 profile, UserActivity activity, StreamFilter filter) {
        if (!StringUtils2.isNullOrEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                StreamItem item = items.get(i);
                // profile.getId() must not be null, because equals is called on it. Only the first
                // matching entry is updated; the comment text also replaces the spanned version.
                if (profile.getId().equals(item.profileId)) {
                    item.commentSpanned = item.comment = activity.getBody();
                    item.rate = activity.getBodyNum();
                    notifyItemChanged(i);
                    return;
                }
            }
        }

        // No entry matched, so a new one is filled from the profile, activity and filter and
        // appended.
        StreamItem item = new StreamItem();
        item.fillRating(profile, activity, filter);

        addItem(item);
    }

    public class CommentViewHolder extends StreamViewHolder {

        /**
         * Field initializers run after the super constructor returns, so itemView already exists
         * when these lookups happen.
         */
        private final RatingBar ratingBar = (RatingBar) this.itemView.findViewById(R.id.rating);
        private final View replyButton = this.itemView.findViewById(R.id.btn_reply);
        private final View shareButton = this.itemView.findViewById(R.id.btn_share);
        private final View reportButton = this.itemView.findViewById(R.id.btn_report);

        @SuppressLint("ClickableViewAccessibility")
        public CommentViewHolder(ViewGroup viewGroup, int layout, StreamItemViewType type) {
            super(viewGroup, layout, type);
            // The listener is checked once, when the holder is built; a holder created while it is
            // null never gets the touch handler.
            if (listener != null) {
                ratingBar.setOnTouchListener(this::onTouchAction);
            }
        }

        private boolean onTouchAction(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reports only the down event. Returning false lets the RatingBar still
                    // process the touch.
                    listener.onRatingTouched(StreamCommentAdapter.this.getPosition(this));
                    break;
            }
            return false;
        }

        @Override
        protected void onContentChanged() {
            if (handler != null) {
                // Removing before posting means several changes made before the handler runs lead
                // to a single run of refreshRunnable.
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
            }
        }

        @Override
        public void bindItem(StreamItem item, int pos) {
            ratingBar.setRating(item.rate);
            // With likes at 3, the text reads likesText followed by " (3)" in the liked color.
            // With 0 likes it is likesText alone in the unliked color.
            if (item.likes > 0) {
                likesView.setText(likesText + " (" + item.likes + ")");
                likesView.setTextColor(likedColor);
            } else {
                likesView.setText(likesText);
                likesView.setTextColor(unlikedColor);
            }
            bindInfo(item);
            bindActions(item);

            ButtonStyleUtils.setVisible(replyButton, !readOnly);
            ButtonStyleUtils.setVisible(shareButton, !readOnly);
            ButtonStyleUtils.setVisible(likesView, !readOnly);
            ButtonStyleUtils.setVisible(reportButton, !readOnly);
        }
    }
}
