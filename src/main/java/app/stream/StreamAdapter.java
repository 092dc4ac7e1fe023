/*
 * Drives an adapter whose pages are HomeStreamController objects, one per feed type code, with the
 * codes and their order chosen by buildTypeList from host, userInfo and flag checks. initItems
 * fills the list once, and refreshItems and refreshAileanItem later add or remove controllers and
 * notify the adapter. Each page starts as an empty FrameLayout that its controller fills in bind.
 * The comment input from the root view (container, send button, title and edit text) is shared by
 * all controllers: showItem hands it to one controller, or defers that through pendingPosition
 * until bind.
 */
package app.stream;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import recycler.FieldViewAdapter;
import app.attachment.AttachmentHelper;
import app.contracts.ItemStyle;
import app.contracts.PlanSettings;
import app.contracts.SessionState;
import app.contracts.UserProfile2;
import app.eventbus.BooleanFlags;
import comments.CommentsRequest;
import images.ImageSize;
import app.util2.UiUtils;

import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.home.HomeStreamController;
import de.lorletec.ui.home.StreamListener;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.view.viewpager2.TabLayoutAuto2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StreamAdapter extends FieldViewAdapter.BaseItemAdapter<HomeStreamController, StreamAdapter.StreamViewHolder> implements WOYM.Listener {

    private SessionState host;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Passed to each new controller and kept in step by setActive, which also updates controllers
     * that already exist.
     */
    private boolean expanded;
    private StreamListener callback;

    /**
     * Position whose comment input must be shown once its page is bound; -1 means none, set by the
     * full constructor and reset in bind.
     */
    private int pendingPosition;
    private TabLayoutAuto2 tabLayout;
    private UserProfile2 userSettings;
    private CommentAndImageEditText commentEdit;

    private String targetId;
    private String targetName;
    private String targetImage;
    private ImageButton sendButton;
    private ViewGroup container;
    private ItemStyle userInfo;
    private TextView titleView;
    private AttachmentHelper attachmentHelper;
    /**
     * Passed to every controller in bind; its history image gets a fixed height and a derived
     * ratio in the full constructor.
     */
    private CommentsRequest imageSizes;

    /**
     * Copies the profile, plan target id, name and image, and item style from the host; it leaves
     * views, inflater, fragment manager and callback null and creates no items.
     */
    public StreamAdapter(SessionState host, Context context) {
        super(-1);
        this.context = context;
        this.host = host;
        userSettings = host.getUserProfile();
        PlanSettings settings = host.getPlanSettings();
        targetId = settings.getTargetId();
        targetName = settings.getTargetName();
        targetImage = settings.getTargetImage();
        userInfo = host.getItemStyle();
    }

    /**
     * Only the gym type, code 2, receives the plan target id, name and image, and every other type
     * gets nulls. The controller also takes the current expanded and callback values, so these
     * must be set before items are built.
     */
    private void addItem(int pos, Integer gt) {
        if (gt == 2) {
            items.add(pos, new HomeStreamController(gt, context, fragmentManager, userSettings, targetId, targetName, targetImage, userInfo, expanded, callback));
        } else {
            items.add(pos, new HomeStreamController(gt, context, fragmentManager, userSettings, null, null, null, userInfo, expanded, callback));
        }
    }

    /**
     * Each add helper appends its type code only when its check passes, so a disabled feed is
     * simply absent from the list.
     */
    private void addAileanType(List<Integer> types) {
        if (!host.isAileanEnabled()) return;

        types.add(10);
    }
    private void addGlobalType(List<Integer> types) {
        if (!userInfo.isGlobalFeedEnabled()) return;

        types.add(0);
    }
    private void addGymType(List<Integer> types) {
        if (!host.hasGymFeed(targetId)) return;

        types.add(2);
    }
    private void addGlobalAppType(List<Integer> types) {
        if (!host.isGlobalAppEnabled()) return;

        types.add(3);
    }
    private void addProfessionalsType(List<Integer> types) {
        if (!host.isProfessionalsEnabled()) return;

        types.add(11);
    }
    private void addOwnType(List<Integer> types) {
        if (!userInfo.hasOwnFeed(userSettings)) return;

        types.add(1);
    }

    /**
     * Each branch calls every add helper once, so codes never repeat and only their order differs.
     * The flags are tested in order, so appFeedFirst wins over ownFeedLast and ownFeedFirst.
     * Example: with no flag set and the global, gym and own feeds enabled, the result is [0, 2,
     * 1].
     */
    private List<Integer> buildTypeList() {
        ArrayList<Integer> types = new ArrayList<>();
        if (AppFlags.appFeedFirst()) {
            addGlobalAppType(types);
            addGymType(types);
            addOwnType(types);
            addGlobalType(types);
            addProfessionalsType(types);
            addAileanType(types);
        } else if (BooleanFlags.ownFeedLast) {
            addGlobalAppType(types);
            addGymType(types);
            addGlobalType(types);
            addProfessionalsType(types);
            addAileanType(types);
            addOwnType(types);
        } else if (AppFlags.ownFeedFirst()) {
            addOwnType(types);
            addProfessionalsType(types);
            addGlobalAppType(types);
            addGymType(types);
            addGlobalType(types);
            addAileanType(types);
        } else {
            addGlobalType(types);
            addProfessionalsType(types);
            addAileanType(types);
            addGlobalAppType(types);
            addGymType(types);
            addOwnType(types);
        }
        return types;
    }

    /**
     * Returns false for a negative or out-of-range position; otherwise it returns the controller's
     * scrollToTop result.
     */
    public boolean setItemState(boolean scrollUp, int pos) {
        if (pos >= 0 && items.size() > pos) {
            HomeStreamController ctrl = items.get(pos);
            return ctrl.scrollToTop(scrollUp);
        }
        return false;
    }

    public void applyStateToAll(boolean allow) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPullToRefresh(allow);
        }
    }

    /**
     * Does nothing when the value is unchanged; the stored value also reaches controllers created
     * later.
     */
    public void setActive(boolean active) {
        if (expanded != active) {
            expanded = active;
            for (HomeStreamController ctrl :items) {
                ctrl.setNestedScrolling(active);
            }
        }
    }

    /**
     * Reconciles the controllers with a fresh type list in two passes, then applies the
     * pull-to-refresh setting to all of them again.
     */
    public void refreshItems() {
        List<Integer> value = buildTypeList();

        // Remove pass: the controller's view is destroyed, and its index is taken before
        // it.remove() so that notifyItemRemoved gets the position the page had.
        Iterator<HomeStreamController> it = items.iterator();
        while (it.hasNext()) {
            HomeStreamController ctrl = it.next();
            if (!value.contains(ctrl.type)) {
                int pos = items.indexOf(ctrl);
                ctrl.onDestroyView();
                it.remove();
                notifyItemRemoved(pos);
            }
        }

        // Insert pass: a missing type goes in at its index in the new list, and existing
        // controllers stay where they are. Example: items [0, 1] and list [0, 2, 1] insert type 2
        // at index 1, giving [0, 2, 1].
        for (int i = 0; i < value.size(); i++) {
            Integer gt = value.get(i);

            boolean add = true;
            for (HomeStreamController c : items) {
                if (c.type == gt) {
                    add = false;
                    break;
                }
            }

            if (add) {
                addItem(i, gt);
                notifyItemInserted(i);
            }
        }
        applyStateToAll(userInfo.isPullToRefreshEnabled());
    }

    /**
     * Adds or removes only the type-10 controller, depending on isAileanEnabled.
     */
    public void refreshAileanItem() {
        if (host.isAileanEnabled()) {
            boolean add = true;
            for (HomeStreamController c : items) {
                if (c.type == 10) {
                    add = false;
                    break;
                }
            }
            // A type-10 controller already exists, so there is nothing to insert.
            if (!add)
                return;

            // The insert index is the code's place in the full type list, so the list is built
            // again to find it.
            List<Integer> value = buildTypeList();
            for (int i = 0; i < value.size(); i++) {
                Integer gt = value.get(i);
                if (gt == 10) {
                    addItem(i, gt);
                    notifyItemInserted(i);
                    break;
                }
            }
        } else {
            // When disabled, destroys the view of the first type-10 controller and then passes its
            // index to removeAt.
            for (int i = 0; i < items.size(); i++) {
                HomeStreamController h = items.get(i);
                if (h.type == 10) {
                    h.onDestroyView();
                    removeAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Passes the new session to every controller; the host, profile and target fields this adapter
     * copied are not changed here.
     */
    public void updateContext(SessionState session) {
        for (HomeStreamController h : items) {
            h.updateUser(session);
        }
    }

    @Override
    public void onNewWoym(WOYM newWOYM) {
        WOYM.Listener.super.onNewWoym(newWOYM);
    }

    /**
     * Sends the posted activity to the first controller whose type matches the target string: 0
     * global, 10 Ailean, 11 professionals, 2 gym, 3 global app. Each && pair binds before the ||,
     * so every pair is one type-and-target test, and type 1 matches no target.
     */
    @Override
    public void onWoymPosted(UserActivity newWOYM, WOYM response, String comment) {
        for (int i = 0; i < items.size(); i++) {
            HomeStreamController h = items.get(i);
            if (h.type == 0 && "TARGET_GLOBAL".equals(comment) || h.type == 10 && "TARGET_AILEAN".equals(comment)
                    || h.type == 11 && "TARGET_PROFESSIONALS".equals(comment) || h.type == 2 && "TARGET_GYM".equals(comment)
                    || h.type == 3 && "TARGET_GLOBAL_APP".equals(comment)) {
                h.onActivityUpdated(newWOYM, response);
                break;
            }
        }
    }

    /**
     * Replaces items with a new list holding one controller per type code, in order, and sends no
     * adapter notifications; the full constructor calls it once its fields are set.
     */
    public void initItems() {
        items = new ArrayList<>();
        List<Integer> value = buildTypeList();
        for (int i = 0; i < value.size(); i++) {
            addItem(i, value.get(i));
        }
    }

    public CharSequence getItemTitle(int position) {
        // Positions at or past the end return an empty title.
        return position >= items.size() ? "" : items.get(position).title;
    }

    /**
     * Request codes 213 and 243 go to every controller whatever its type; other codes go only to
     * controllers of the given type. Delivery stops at the first controller that returns true.
     */
    public void dispatchActivityResult(int type, int requestCode, int resultCode, Intent data) {
        for (HomeStreamController c : items) {
            if (requestCode == 213 || requestCode == 243 || c.type == type) {
                if (c.onActivityResult(requestCode, resultCode, data)) {
                    break;
                }
            }
        }
    }

    /**
     * viewType is ignored: every page starts as an empty FrameLayout that fills its parent, and
     * the controller builds its content into it in bind.
     */
    @Override
    public StreamAdapter.StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout v = new FrameLayout(context);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new StreamViewHolder(v);
    }

    /**
     * Destroys every controller's view, then releases the attachment helper once; setting it to
     * null makes a second call skip that step.
     */
    public void release() {
        for (HomeStreamController c : items) {
            c.onDestroyView();
        }
        if (attachmentHelper != null) {
            attachmentHelper.release();
            attachmentHelper = null;
        }
    }

    /**
     * If the controller's view already exists, the shared comment input goes to it now; otherwise
     * the position is stored for bind. Example: showItem(2, false) before page 2 is bound sets
     * pendingPosition to 2 and hides the input on every other page.
     */
    public void showItem(int position, boolean activeCurrent) {
        if (items.get(position).isViewCreated()) {
            items.get(position).showCommentInput(container, sendButton, titleView, commentEdit);
        } else {
            pendingPosition = position;
        }

        if (!activeCurrent) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    continue;
                }
                items.get(i).hideCommentInput();
            }
        }
    }

    /**
     * Does nothing after release, or while the picker is not showing.
     */
    public void dismissPicker() {
        if (attachmentHelper != null && attachmentHelper.isShowing()) {
            attachmentHelper.dismiss();
        }
    }

    /** The tab is paused: the feeds close their comment input and stop tracking their visible items. */
    public void pause() {
        for (HomeStreamController c : items) {
            c.hideCommentInput();
        }
    }

    /** The tab is shown again: the feeds reload their first page. */
    public void onShown() {
        resumeAll();
    }

    public void resumeAll() {
        for (HomeStreamController c : items) {
            c.onShow();
        }
    }

    public class StreamViewHolder extends FieldViewAdapter.BaseItemViewHolder<HomeStreamController> {

        public StreamViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(HomeStreamController item, int position) {
            // The controller builds its views into this page's FrameLayout, using the adapter's
            // inflater, attachment helper and image sizes.
            item.createView((ViewGroup)itemView, inflater, attachmentHelper, imageSizes);

            // Show the comment input for a position that was selected before its view existed
            if (pendingPosition == position) {
                pendingPosition = -1;
                item.showCommentInput(container, sendButton, titleView, commentEdit);
            }
        }
    }

    /**
     * Calls the short constructor for the host data, then stores the views and collaborators that
     * controllers need. initItems runs last because addItem passes fragmentManager, callback and
     * expanded.
     */
    public StreamAdapter(TabLayoutAuto2 tabLayout, LayoutInflater inflater, Context context, AppSettings settings, FragmentManager fragmentManager, SessionState host, ViewGroup bottomSheet, ViewGroup root, boolean expanded, StreamListener callback) {
        this(host, context);
        this.tabLayout = tabLayout;
        this.inflater = inflater;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        this.expanded = expanded;
        pendingPosition = -1;
        container = root;
        // The root must contain these three views, which make up the comment input shared by all
        // controllers.
        sendButton = (ImageButton) root.findViewById(R.id.activity_comment_send);
        titleView = (TextView) root.findViewById(R.id.activity_comment_title);
        commentEdit = (CommentAndImageEditText) root.findViewById(R.id.activity_comment);
        // The comment user is set only when the item style has one.
        if (userInfo.hasCommentUser()) {
            commentEdit.setCommentUser(userInfo.getCommentUser());
        }
        commentEdit.setBottomSheet(bottomSheet);
        // The helper gets the same pull-to-refresh setting that refreshItems applies to the
        // controllers.
        attachmentHelper = new AttachmentHelper(context, userInfo.isPullToRefreshEnabled());

        Resources res = context.getResources();
        imageSizes = StreamItem.defaultImageSizes(res);
        // History images get width 0 and a height read from a dimension resource.
        imageSizes.historyImage = new ImageSize(0, UiUtils.getPixelDimension(res, R.dimen.home_history_max_image_height));
        // The float cast makes the division floating point. Example: maxWidth 1080, 24dp as 72 px
        // and a height of 600 give (1080 - 72) / 600 = 1.68.
        imageSizes.historyImage.ratio = (float) (imageSizes.maxWidth - UiUtils.dpToPx(res, 24)) / imageSizes.historyImage.height;
        initItems();
    }
}
