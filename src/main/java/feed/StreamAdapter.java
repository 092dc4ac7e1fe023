/*
 * Adapts StreamItem entries to a RecyclerView, with an optional header view at position 0, so
 * adapter positions and item indices differ by headerCount(). getItemViewType picks header, grid,
 * list-header, comment or post rows, and StreamViewHolder binds owner, text, image, shared entry
 * and action buttons. The comments of a post live both in its comments field and in commentsMap
 * keyed by post id, and addComment and removeActivity keep the two in step. Swiping works only
 * after the adapter is attached to a list, and video selection is refreshed only while
 * startTracking has set a list.
 */
package feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.contracts.SessionState;
import app.util2.ResourceHelper;
import de.lorletec.R;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.model.WOYM;
import headers.StreamHeader;
import recycler.FieldViewAdapter;
import suggest.PhotoMissionType;

/**
 * Shows the entries of a stream: a header row when set, then posts with their owner, text,
 * image, counters and like / comment / share / save / menu buttons, and comments below posts.
 * Every tap goes to the {@link AdapterListener}.
 */
public class StreamAdapter extends FieldViewAdapter.BaseItemAdapter<StreamItem, FieldViewAdapter.BaseViewHolder> {

    /** What the rows report. */
    public interface AdapterListener {
        void onLikeClick(View view, StreamItem item);

        void onShareClick(View view, StreamItem item);

        void onCommentClick(View view, StreamItem item);

        void onSaveClick(StreamItem item);

        void onAvatarClick(View view, StreamItem item);

        void onMenuClick(View view, StreamItem item);

        boolean onImageClick(View view, StreamItem item);

        /**
         * The row's comment button passes edit = false.
         */
        void showCommentInput(View view, StreamItem item, boolean edit);

        void onUploadClick(StreamItem item);

        void onOpenPhotomission(StreamItem item);

        /**
         * Called after the swiped row has already been removed from the adapter.
         */
        void onItemDismissed(StreamItem item);

        void onListHeightChanged(int height);

        boolean onItemClick(View view, StreamItem item, int adapterPosition);

        /** A finger went down on the rating bar of the row at the position. */
        default void onRatingTouched(int position) {
        }
    }

    /**
     * View type codes: posts, comments and grid cells all use StreamViewHolder and differ only in
     * layout, so VIEW_COMMENT, taken from StreamItemViewType, must not equal VIEW_POST (0) or
     * VIEW_GRID (2), or onCreateViewHolder would inflate the wrong layout.
     */
    private static final int VIEW_POST = 0;
    private static final int VIEW_COMMENT = StreamItemViewType.TYPE_COMMENT.getViewType();
    private static final int VIEW_GRID = 2;
    /**
     * The two header codes sit far above the row codes so they cannot clash with them.
     */
    private static final int VIEW_HEADER = 1000;
    /** A header entry of the list (StreamItemViewType.TYPE_HEADER): the row createItemViewHolder makes. */
    private static final int VIEW_ITEM_HEADER = 1002;

    protected final Activity activity;
    protected final AppSettings settings;
    protected final AdapterListener listener;
    /**
     * Set by bindSession and updateSession; only updateSession rebinds the rows.
     */
    protected SessionState session;
    /**
     * Chosen per row by item.isLiked in bindItem; a subclass can load other ones in
     * onInitResources.
     */
    protected Drawable likedDrawable;
    protected Drawable unlikedDrawable;
    protected int likedTint;
    protected int unlikedTint;

    public boolean videoAutoplay = true;
    public boolean prependsItems = true;
    /** The list shows the comments of one item (a detail screen's comments). */
    public boolean isCommentMode;
    public boolean singleView;
    public PhotoMissionType photoMissionType;
    public int cachedImageWidth;
    public int cachedImageHeight;
    /** The layout of a post row. */
    protected final int itemLayout;
    public boolean showLikes;
    public boolean showComments;
    public boolean commentsVisible = true;
    /** Rows show no action buttons. */
    public boolean readOnly;
    /** The signed-in profile. */
    public String currentProfileId;
    protected String likesText;
    protected int likedColor;
    protected int unlikedColor;

    private int viewMode;
    /**
     * While true, every row except the list header is a grid cell, including comments and header
     * entries.
     */
    private boolean gridMode;
    /**
     * Counted as a row only while showHeader is also true; setHeader sets both together.
     */
    private StreamHeader header;
    /**
     * The list updateSelection walks; null between stopTracking and the next startTracking.
     */
    private RecyclerView trackedList;
    /**
     * Recorded in onAttachedToRecyclerView; the swipe helper is attached to it.
     */
    private RecyclerView attachedList;
    /**
     * Non-null only while swiping is enabled.
     */
    private ItemTouchHelper swipeHelper;
    /**
     * Comments loaded per post id. An entry may be the very same list object as the post's
     * comments field, which is why addComment and removeActivity compare references before editing
     * it a second time.
     */
    private final HashMap<String, ArrayList<StreamItem>> commentsMap = new HashMap<>();

    public StreamAdapter(Activity activity, AppSettings settings, AdapterListener listener) {
        // Post rows use the default stream item layout.
        this(R.layout.view_item_stream, activity, settings, listener);
    }

    /** Post rows use the given layout. */
    public StreamAdapter(int itemLayout, Activity activity, AppSettings settings, AdapterListener listener) {
        // The base adapter receives the layout too; here post rows are inflated from itemLayout in
        // onCreateViewHolder.
        super(itemLayout);
        this.itemLayout = itemLayout;
        this.activity = activity;
        this.settings = settings;
        this.listener = listener;
        likesText = activity.getString(R.string.misc_like);
        likedColor = ContextCompat.getColor(activity, R.color.magenta);
        unlikedColor = ContextCompat.getColor(activity, R.color.text_color_dark);
        // Called last, so an override sees activity, settings and listener already set; a
        // subclass's own field initialisers have not run yet at this point, as Java runs them
        // after the super constructor.
        onInitResources(activity);
    }

    /** Loads the like icons and colours; subclasses show the like state their own way. */
    protected void onInitResources(Context ctx) {
        likedTint = ContextCompat.getColor(ctx, R.color.magenta);
        unlikedTint = ContextCompat.getColor(ctx, R.color.text_color_dark);
        likedDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_orgntype_icn_app_like);
        unlikedDrawable = ContextCompat.getDrawable(ctx, R.drawable.ic_orgntype_icn_app_like);
    }

    protected void bindLikeText(TextView likeText, TextView follow, StreamItem item) {
        // Only the colour follows the like state here; bindItem sets the icon.
        likeText.setTextColor(item.isLiked ? likedTint : unlikedTint);
    }

    // ---- view types and rows

    private int headerCount() {
        // The result is 0 or 1, and every conversion between adapter positions and item indices
        // below adds or subtracts it.
        return header != null && showHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a shown header give 6 rows.
        return items.size() + headerCount();
    }

    @Override
    public StreamItem getItem(int position) {
        // Example: with a header, position 3 is items[2]; position 0, or a position past the end,
        // gives null.
        int i = position - headerCount();
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The header comes first; grid mode then overrides every other row kind.
        if (position < headerCount()) return VIEW_HEADER;
        if (gridMode) return VIEW_GRID;
        StreamItem item = getItem(position);
        if (item != null && item.viewType == StreamItemViewType.TYPE_HEADER) return VIEW_ITEM_HEADER;
        // An out-of-range position, whose item is null, falls through to a post row.
        return item != null && item.isComment ? VIEW_COMMENT : VIEW_POST;
    }

    @Override
    public FieldViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            // The header supplies one existing view, so it is detached from any former parent
            // first; a view can have only one parent, and RecyclerView adding it again would
            // throw.
            View v = header.getView();
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            return new FieldViewAdapter.BaseViewHolder(v);
        }
        if (viewType == VIEW_ITEM_HEADER) return createItemViewHolder(parent);
        // Comments and grid cells have fixed layouts, while posts use itemLayout; a view id
        // missing from a layout leaves that holder field null, and the bind steps skip it.
        int layout = viewType == VIEW_COMMENT ? R.layout.view_item_stream_comment
                : viewType == VIEW_GRID ? R.layout.view_item_stream_grid : itemLayout;
        return new StreamViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FieldViewAdapter.BaseViewHolder holder, int position) {
        // Header rows are a plain BaseViewHolder and are not bound here.
        if (!(holder instanceof StreamViewHolder)) return;
        StreamViewHolder h = (StreamViewHolder) holder;
        StreamItem item = getItem(position);
        // A position with no item leaves the row as it was.
        if (item == null) return;
        h.bind(item);
    }

    /** The row of a header entry of the list. */
    protected FieldViewAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent) {
        // Uses the default post layout, not itemLayout.
        return new StreamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_stream, parent, false));
    }

    /** The adapter position of the row. */
    public int getPosition(RecyclerView.ViewHolder holder) {
        // This position counts the header row; subtract headerCount() to get an index into items.
        return holder.getBindingAdapterPosition();
    }

    /** A post, comment or grid cell. */
    public class StreamViewHolder extends FieldViewAdapter.BaseViewHolder {
        /**
         * Each of these views may be absent from a given layout; findViewById then leaves it null,
         * and every bind step checks for that.
         */
        final ImageView avatar;
        final TextView name;
        final TextView date;
        final TextView text;
        final ImageView image;
        protected final TextView likesView;
        final TextView comment;
        final TextView share;
        final TextView save;
        final View menu;
        final TextView counters;
        /** An imported workout's category (sport) and stat lines; the entry a share shares. */
        final TextView category;
        final TextView lines;
        final View shared;
        final TextView sharedCategory;
        final TextView sharedText;
        final TextView sharedLines;
        /**
         * The playing state; setSelected mirrors it onto itemView's activated state.
         */
        private boolean selected;

        StreamViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.stream_avatar);
            name = view.findViewById(R.id.stream_name);
            date = view.findViewById(R.id.stream_date);
            text = view.findViewById(R.id.stream_text);
            image = view.findViewById(R.id.stream_image);
            likesView = view.findViewById(R.id.stream_like);
            comment = view.findViewById(R.id.stream_comment);
            share = view.findViewById(R.id.stream_share);
            save = view.findViewById(R.id.stream_save);
            menu = view.findViewById(R.id.stream_menu);
            counters = view.findViewById(R.id.stream_counters);
            category = view.findViewById(R.id.stream_category);
            lines = view.findViewById(R.id.stream_lines);
            shared = view.findViewById(R.id.stream_shared);
            sharedCategory = view.findViewById(R.id.stream_shared_category);
            sharedText = view.findViewById(R.id.stream_shared_text);
            sharedLines = view.findViewById(R.id.stream_shared_lines);
        }

        public StreamViewHolder(ViewGroup parent, int layout, StreamItemViewType type) {
            // Inflates without attaching to parent, since RecyclerView adds the row itself.
            this(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        /** The row's content changed its size. */
        protected void onContentChanged() {
        }

        void bind(StreamItem item) {
            // The listener is set again on every bind so it holds the current item; the position
            // is read when the tap happens, so it stays correct after rows are inserted above.
            itemView.setOnClickListener(v -> listener.onItemClick(v, item, getBindingAdapterPosition()));
            bindItem(item, getBindingAdapterPosition());
            // pendingBlink is one-shot: it is cleared before animating, so a later rebind of the
            // same item does not blink again. The row fades from 30% to full opacity over 600 ms.
            if (item.pendingBlink) {
                item.pendingBlink = false;
                itemView.setAlpha(0.3f);
                itemView.animate().alpha(1f).setDuration(600).start();
            }
        }

        public void bindItem(StreamItem item, int pos) {
            if (likesView != null) {
                // A positive count shows the number, otherwise the Like label: 0 likes shows the
                // word, 3 likes shows "3".
                likesView.setText(item.likes > 0 ? String.valueOf(item.likes) : activity.getString(R.string.misc_like));
                bindLikeText(likesView, name, item);
                // A relative drawable: the icon sits on the start side, left in left-to-right and
                // right in right-to-left layouts.
                likesView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isLiked ? likedDrawable : unlikedDrawable, null, null, null);
            }
            bindInfo(item);
            bindActions(item);
        }

        /** The owner, date, text and image of the row, an imported workout's category and stat lines, a share's entry. */
        protected void bindInfo(StreamItem item) {
            if (name != null) name.setText(item.userName);
            if (date != null) date.setText(item.date);
            bindEntry(item, category, text, lines);
            // Only a SHARE with at least one child has a shared entry, its first child, which is
            // bound into the nested shared views below the row's own text.
            StreamItem entry = ActivityType.SHARE.equals(item.type) && item.childs != null && !item.childs.isEmpty()
                    ? item.childs.get(0) : null;
            if (shared != null) {
                // Visibility is set on every bind, so a recycled row that showed a share hides the
                // block for a plain post.
                shared.setVisibility(entry == null ? View.GONE : View.VISIBLE);
                if (entry != null) bindEntry(entry, sharedCategory, sharedText, sharedLines);
            }
            if (avatar != null) {
                loadImage(avatar, item.userAvatar);
                avatar.setOnClickListener(v -> listener.onAvatarClick(v, item));
            }
            if (image != null) {
                String url = item.getImageUrl();
                // An empty url hides the image, and loadImage clears it, so a recycled row does
                // not keep the previous post's picture.
                image.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
                loadImage(image, url);
                image.setOnClickListener(v -> listener.onImageClick(v, item));
            }
        }

        /** The entry's text; for an imported workout also the category and the stat lines the import enricher made. */
        private void bindEntry(StreamItem entry, TextView categoryView, TextView textView, TextView linesView) {
            // The category shows only for entries that are not plain posts; passing null makes
            // showText hide the view.
            showText(categoryView, entry.itemType != StreamItemType.post ? entry.categorySpanned : null);
            // The formatted text wins; updateItem clears it so that a new plain body shows
            // instead.
            showText(textView, entry.commentSpanned != null ? entry.commentSpanned : entry.comment);
            // Joins the stat lines with newlines and no trailing one: ["5 km", "30 min"] becomes
            // "5 km\n30 min"; a null or empty list gives empty text, and the view is hidden.
            SpannableStringBuilder statLines = new SpannableStringBuilder();
            if (entry.listItems != null) {
                for (CharSequence line : entry.listItems) {
                    if (statLines.length() > 0) statLines.append('\n');
                    statLines.append(line);
                }
            }
            showText(linesView, statLines);
        }

        private void showText(TextView view, CharSequence t) {
            if (view == null) return;
            view.setText(t);
            // Empty or null text hides the view, and any text shows it again, which matters for
            // recycled rows.
            view.setVisibility(TextUtils.isEmpty(t) ? View.GONE : View.VISIBLE);
        }

        /** The like, comment, share, save and menu buttons and the counters of the row. */
        protected void bindActions(StreamItem item) {
            if (likesView != null) likesView.setOnClickListener(v -> listener.onLikeClick(v, item));
            // a row's Comment comments on the row's entry (a post or a comment)
            if (comment != null) comment.setOnClickListener(v -> listener.showCommentInput(v, item, false));
            if (share != null) share.setOnClickListener(v -> listener.onShareClick(v, item));
            if (save != null) {
                // setSaved changes isSaved and rebinds the row, which updates this label.
                save.setText(item.isSaved ? R.string.saved : R.string.save);
                save.setOnClickListener(v -> listener.onSaveClick(item));
            }
            if (menu != null) menu.setOnClickListener(v -> listener.onMenuClick(v, item));
            // The summary text that the item builds in setCommentsSharesCount.
            if (counters != null) counters.setText(item.commentsShares);
        }

        /**
         * Set from outside by whatever measures row visibility; the holder only stores it.
         */
        private boolean fullyVisible;

        /** Whether the row is in the list (not recycled). */
        public boolean isAttached() {
            // A recycled, detached row has no parent.
            return itemView.getParent() != null;
        }

        /** The view whose visible part decides whether the row counts as seen (its image, else the row). */
        public View getTargetView() {
            return image != null && image.getVisibility() == View.VISIBLE ? image : itemView;
        }

        public int getWidth() {
            return getTargetView().getWidth();
        }

        public int getHeight() {
            return getTargetView().getHeight();
        }

        public void setFullyVisible(boolean fullyVisible) {
            this.fullyVisible = fullyVisible;
        }

        public boolean isFullyVisible() {
            return fullyVisible;
        }

        public boolean isSelectable() {
            // Only video entries can be selected; a header or stale position gives a null item and
            // false.
            StreamItem item = getItem(getBindingAdapterPosition());
            return item != null && item.isVideo();
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            // The activated state is what state-list drawables in the row can react to.
            itemView.setActivated(selected);
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * An empty url clears the view; with a finishing or destroyed activity nothing is loaded,
     * since Glide rejects loads for a destroyed activity, and the view keeps what it had.
     */
    private void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
        } else if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(url).into(view);
        }
    }

    // ---- modes, header, session

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void enterGridMode() {
        // Every row changes type, so the whole list is rebound.
        gridMode = true;
        notifyDataSetChanged();
    }

    public void exitGridMode() {
        gridMode = false;
        notifyDataSetChanged();
    }

    public void setHeader(StreamHeader header) {
        this.header = header;
        // A null header also turns showHeader off, so headerCount() drops to 0 and every row moves
        // up by one position.
        showHeader = header != null;
        notifyDataSetChanged();
    }

    public void refreshHeader() {
        // Position 0 is the header only while it is counted.
        if (headerCount() > 0) notifyItemChanged(0);
    }

    public void bindSession(SessionState session) {
        // Stores the session without rebinding; updateSession also redraws.
        this.session = session;
    }

    public void updateSession(SessionState session) {
        this.session = session;
        notifyDataSetChanged();
    }

    public void setSwipeEnabled(boolean enabled) {
        if (!enabled) {
            // Detaching from the list stops swipes at once, before the helper is dropped.
            if (swipeHelper != null) swipeHelper.attachToRecyclerView(null);
            swipeHelper = null;
            return;
        }
        // Already enabled, or not yet attached to a list: nothing happens, so a call made before
        // onAttachedToRecyclerView has no effect and must be repeated afterwards.
        if (swipeHelper != null || attachedList == null) return;
        // Swipe left or right; drag flags 0 means rows cannot be dragged.
        swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
                // Reordering is not supported.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
                StreamItem item = getItem(vh.getBindingAdapterPosition());
                // A swipe on a row with no item, such as the header, cannot be dismissed;
                // notifyItemChanged redraws the row so it returns to place.
                if (item == null) {
                    notifyItemChanged(vh.getBindingAdapterPosition());
                    return;
                }
                // Removed first, then reported, so the listener already sees the list without the
                // item.
                removeItem(item);
                listener.onItemDismissed(item);
            }
        });
        // The helper attaches to the most recently attached list.
        swipeHelper.attachToRecyclerView(attachedList);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView list) {
        super.onAttachedToRecyclerView(list);
        attachedList = list;
    }

    /** Remembers the list whose visible entries are tracked (for video autoplay). */
    public void startTracking(RecyclerView list) {
        trackedList = list;
    }

    public void stopTracking() {
        trackedList = null;
    }

    /** Asks every visible row to show its selected (playing) state again. */
    public void updateSelection() {
        if (trackedList == null) return;
        for (int i = 0; i < trackedList.getChildCount(); i++) {
            RecyclerView.ViewHolder vh = trackedList.getChildViewHolder(trackedList.getChildAt(i));
            if (vh instanceof StreamViewHolder) {
                StreamViewHolder h = (StreamViewHolder) vh;
                // A row stays selected only if it still holds a video: a recycled row now showing
                // a photo is deselected.
                h.setSelected(h.isSelected() && h.isSelectable());
            }
        }
    }

    public void release(boolean appFinishing) {
        // Drops the tracked list and detaches the swipe helper.
        stopTracking();
        setSwipeEnabled(false);
    }

    // ---- items

    public boolean isEmpty() {
        // Counts items only, so a list showing just the header counts as empty.
        return items.isEmpty();
    }

    public void clear() {
        // Unlike reset, keeps commentsMap, so getComments still finds comments loaded earlier for
        // the same post ids.
        clearItems();
    }

    public void reset() {
        commentsMap.clear();
        clearItems();
    }

    public void setItems(List<StreamItem> streamItems, boolean includeOwner) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        setItems(streamItems == null ? new ArrayList<>() : new ArrayList<>(streamItems));
    }

    /** Shows the list (reset) or adds it below the rows. */
    public void updateItems(List<StreamItem> list, boolean reset) {
        // Reset swaps in a fresh list rather than clearing, so the old list object is left
        // untouched.
        if (reset) items = new ArrayList<>();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    /** The rows were loaded again. */
    public void onDataRefreshed() {
        notifyDataSetChanged();
    }

    public int indexOfId(String id) {
        if (id == null) return -1;
        for (int i = 0; i < items.size(); i++) {
            // Returns an adapter position, header included, not an index into items: with a
            // header, the first item gives 1.
            if (id.equals(items.get(i).id)) return i + headerCount();
        }
        return -1;
    }

    public StreamItem findById(String id) {
        int i = indexOfId(id);
        // findById turns the position back into an item through getItem, which removes the header
        // offset again.
        return i < 0 ? null : getItem(i);
    }

    public void addItem(StreamItem item, boolean atTop) {
        if (item == null) return;
        if (atTop) {
            items.add(0, item);
            // The new first item sits just below the header.
            notifyItemInserted(headerCount());
        } else {
            items.add(item);
            // Example: adding to 4 items with a header makes 5 items, and the new row is at 5 - 1
            // + 1 = 5.
            notifyItemInserted(items.size() - 1 + headerCount());
        }
    }

    public void removeItem(StreamItem item) {
        // indexOf compares with equals; a null or absent item changes nothing, which removeById
        // relies on for unknown ids.
        int i = items.indexOf(item);
        if (i >= 0) {
            items.remove(i);
            notifyItemRemoved(i + headerCount());
        }
    }

    public void removeById(String id) {
        removeItem(findById(id));
    }

    /** Removes a deleted post, or a deleted comment from the post it belongs to. */
    public void removeActivity(String id, boolean isComment, int commentLevel) {
        // A top-level entry with this id is removed outright.
        StreamItem item = findById(id);
        if (item != null) {
            removeItem(item);
            return;
        }
        // An id that is not a comment and not in the stream needs nothing more.
        if (!isComment) return;
        for (StreamItem post : items) {
            // Checks each post's comments, then its childs, and stops at the first match, so only
            // one entry is removed.
            if (removeFrom(post.comments, id) || removeFrom(post.childs, id)) {
                ArrayList<StreamItem> loaded = commentsMap.get(post.id);
                // When commentsMap holds the same list object as post.comments, the comment is
                // already gone and is not searched for again.
                if (loaded != post.comments) removeFrom(loaded, id);
                // The count never goes below zero: a count of 0 stays 0.
                post.commentsCount = Math.max(0, post.commentsCount - 1);
                // Rebuilds the counter text that bindActions shows.
                post.setCommentsSharesCount();
                refreshItem(post);
                return;
            }
        }
    }

    private static boolean removeFrom(List<StreamItem> list, String id) {
        if (list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    public void replaceItem(String id, StreamItem item) {
        int i = indexOfId(id);
        if (i >= 0) {
            // indexOfId returns an adapter position, so the header offset is taken off before
            // indexing items.
            items.set(i - headerCount(), item);
            notifyItemChanged(i);
        }
    }

    public void refreshItem(StreamItem item) {
        int i = items.indexOf(item);
        if (i >= 0) notifyItemChanged(i + headerCount());
    }

    public void setSaved(String id, boolean saved) {
        StreamItem item = findById(id);
        if (item != null) {
            item.isSaved = saved;
            refreshItem(item);
        }
    }

    /** Shows the edited post's new text (an edit sends back the changed activity). */
    public void updateItem(UserActivity activity, StreamItem item) {
        // A missing activity or body keeps the old text, but the row is still rebound.
        if (activity != null && activity.getBody() != null) {
            item.comment = activity.getBody();
            // Clearing the formatted text makes bindEntry show the new plain body.
            item.commentSpanned = null;
        }
        refreshItem(item);
    }

    /** Updates the entry of an edited post; false when the post is not in this stream. */
    public boolean updateFromWoym(UserActivity activity, WOYM woym, ResourceHelper helper) {
        StreamItem item = findById(woym.activityId);
        if (item == null) return false;
        updateItem(activity, item);
        // WOYM's formatted text, when present, replaces the one updateItem just cleared.
        if (woym.textSpanned != null) item.commentSpanned = woym.textSpanned;
        if (woym.tags != null) item.tags = woym.tags;
        // updateItem has already refreshed once; this second refresh shows the tags and formatted
        // text.
        refreshItem(item);
        return true;
    }

    // ---- comments

    /** The loaded comments of the post at the position. */
    public ArrayList<StreamItem> getComments(int position, StreamItem item) {
        // commentsMap comes first; otherwise a copy of the post's own comments is returned, so the
        // caller's edits do not change the post. The result is null when neither exists or the
        // item is null.
        ArrayList<StreamItem> comments = item == null ? null : commentsMap.get(item.id);
        if (comments == null && item != null && item.comments != null) comments = new ArrayList<>(item.comments);
        return comments;
    }

    /** The comments loaded for the posts, by post id. */
    public void setComments(HashMap<String, ArrayList<StreamItem>> comments) {
        // Merged, not replaced: posts missing from the new map keep their earlier loaded lists.
        commentsMap.putAll(comments);
        for (StreamItem item : items) {
            ArrayList<StreamItem> c = comments.get(item.id);
            if (c != null) {
                // The post now shares this list object with commentsMap, which is why addComment
                // and removeActivity compare references.
                item.comments = c;
                item.commentsLoaded = true;
            }
        }
        notifyDataSetChanged();
    }

    /** Adds a sent comment below its post (or its parent comment). */
    public void addComment(StreamItem parent, StreamItem comment, boolean countUp) {
        // If parent is not a top-level entry, its parentId is tried, so a reply to a comment lands
        // on the post that the comment belongs to.
        StreamItem post = findById(parent.id);
        if (post == null) post = findById(parent.parentId);
        // No matching post in this stream: the comment is dropped.
        if (post == null) return;
        if (post.comments == null) post.comments = new ArrayList<>();
        post.comments.add(comment);
        ArrayList<StreamItem> loaded = commentsMap.get(post.id);
        // Without the reference check, a shared list would get the comment twice.
        if (loaded != null && loaded != post.comments) loaded.add(comment); // the post may hold the loaded list itself
        // With countUp false, commentsCount stays as it is, but the counter text is still rebuilt.
        if (countUp) post.commentsCount++;
        post.setCommentsSharesCount();
        refreshItem(post);
    }
}
