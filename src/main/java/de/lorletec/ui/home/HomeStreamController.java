/*
 * Drives one activity-stream list on the home screen, where the integer type selects the title,
 * the job that fetches each page, the post type and some per-item handling. The constructor fixes
 * the title. createView then inflates the layout, builds the StreamController through
 * createPresenter and loads page 1, and isViewCreated keeps this from running twice. Later calls
 * such as onShow, updateUser, setPullToRefresh and the comment input methods forward to that
 * controller and skip the forwarding while it is null. onDestroyView releases the controller,
 * detaches the root view and drops the references it held.
 */
package de.lorletec.ui.home;

import posts.PostType;

import app.brand.BrandThemeController;

import feed.StreamAdapter;
import feed.StreamController;
import feed.StreamItemViewType;

import stream.ProfileStreamAdapter;

import headers.StreamHeader;

import de.lorletec.R;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.core.jobs.profile.stream.ProfileStreamJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.core.db.model.UserProfile;

import app.contracts.ItemStyle;
import app.contracts.SessionState;
import app.contracts.UserProfile2;

import app.eventbus.BooleanFlags;

import app.util2.TextUtils2;

import content.ContentType;

import comments.CommentsRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class HomeStreamController {
    /**
     * Built by createPresenter inside createView and set back to null by onDestroyView; null means
     * no stream is live.
     */
    private StreamController presenter;
    public ViewGroup rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Switched on in the constructor, createCommentJob, isItemBlocked, isLoading and the post-type
     * step; the values with their own handling are 0, 1, 2, 3, 6, 9, 10 and 11.
     */
    public int type;
    private StreamListener callback;

    private Context context;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private Resources resources;
    private String profileId;
    private String displayName;
    private String subtitle;
    private String fallbackText;
    private String defaultTitle;
    private UserProfile2 user;
    private ItemStyle profile;
    private boolean nestedScrollingEnabled;
    /**
     * Stays null for a type with no branch in the constructor, such as 4 or 7.
     */
    public CharSequence title;
    /**
     * Set by showCommentInput and cleared by hideCommentInput; scrollToTop reads it to choose
     * between an immediate jump and a smooth scroll.
     */
    private boolean commentFocused;

    /**
     * Both user and context are dereferenced at once, so neither may be null. displayName takes
     * the user id and subtitle the username.
     */
    public HomeStreamController(int type, Context context, androidx.fragment.app.FragmentManager fragmentManager, UserProfile2 user, String profileId, String defaultTitle, String fallbackText, ItemStyle profile, boolean nestedScrollingEnabled, StreamListener callback) {
        this.profileId = profileId;
        this.defaultTitle = defaultTitle;
        this.fallbackText = fallbackText;
        this.nestedScrollingEnabled = nestedScrollingEnabled;
        this.type = type;
        this.callback = callback;
        this.user = user;
        this.profile = profile;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.resources = context.getResources();
        this.displayName = user.getId();
        this.subtitle = user.getUsername();
        // Type 0 skips this block and reaches the shared tail after it; every branch inside
        // returns early.
        if (type != 0) {
            if (type == 1) {
                // Only type 1 initialises StreamItem with the resources.
                StreamItem.init(this.resources);
                this.title = context.getString(R.string.menu_news_overview);
                return;
            } else if (type == 2) {
                this.title = getHeaderText();
                return;
            } else if (type == 3) {
                this.title = BrandThemeController.getAppTitle(this.profile, this.resources);
                return;
            } else if (type != 6) {
                if (type == 10) {
                    this.title = context.getString(2131951749);
                    return;
                } else if (type == 11) {
                    this.title = context.getString(2131953390);
                    return;
                } else if (type != 9) {
                    return;
                }
            }
            // Types 6 and 9 share the coupons title
            this.title = "Coupons";
            // The literal is swapped for the localized my_coupons string when shouldLocalize
            // accepts it.
            if (TextUtils2.shouldLocalize("Coupons")) {
                this.title = context.getString(R.string.my_coupons);
            }
            return;
        }
        if (!TextUtils.isEmpty("")) {
            this.title = "";
        } else {
            this.title = context.getString(2131953852);
        }
        // Type 0 can also end up with my_coupons if shouldLocalize accepts the resolved title.
        if (TextUtils2.shouldLocalize(this.title)) {
            this.title = context.getString(R.string.my_coupons);
        }
    }

    /**
     * Same ProfileStreamJob parameters as buildFeedJob, but calling timeline() instead of feed().
     */
    private BaseJob buildStreamJob(String userId, CommentsRequest commentsRequest, Integer page, Integer limit) {
        return ProfileStreamJob.newParams(userId).timeline().setImageSizes(commentsRequest).setPage(page).setLimit(limit).build();
    }

    /**
     * Uses the ProfileStreamJob from core.jobs.profile rather than the imported stream one, and
     * passes no image sizes.
     */
    private BaseJob buildCouponsJob(String userId, Integer page, Integer limit) {
        return de.lorletec.core.jobs.profile.ProfileStreamJob.newBuilder(userId).setPage(page).setLimit(limit).build();
    }

    private BaseJob buildFeedJob(String userId, CommentsRequest commentsRequest, Integer page, Integer limit) {
        return ProfileStreamJob.newParams(userId).feed().setImageSizes(commentsRequest).setPage(page).setLimit(limit).build();
    }

    /**
     * global and targetId are the only inputs that differ between the type 0, 2 and 3 streams in
     * createCommentJob.
     */
    private BaseJob buildFilteredStreamJob(String userId, CommentsRequest commentsRequest, Integer page, Integer limit, boolean global, String targetId) {
        return ProfileStreamJob.newParams(userId).setGlobal(global).setTargetId(targetId).setImageSizes(commentsRequest).setPage(page).setLimit(limit).build();
    }

    /**
     * Order of precedence: a branded profile returns its studio name, or fallbackText when the
     * studio or its name is missing. Otherwise the BooleanFlags fields are tested in turn,
     * useFallbackTitle, then useDefaultTitle, then useCouponsTitle, with menu_highlight as the
     * last resort. profile must be non-null.
     */
    private CharSequence getHeaderText() {
        if (this.profile.isBranded()) {
            if (this.profile.getStudio() != null && !TextUtils.isEmpty(this.profile.getStudio().getName())) {
                return this.profile.getStudio().getName();
            }
            return this.fallbackText;
        } else if (BooleanFlags.useFallbackTitle) {
            return this.fallbackText;
        } else {
            if (BooleanFlags.useDefaultTitle) {
                return this.defaultTitle;
            }
            return BooleanFlags.useCouponsTitle ? this.context.getString(R.string.my_coupons) : this.context.getString(R.string.menu_highlight);
        }
    }

    /**
     * Has no effect before createView or after onDestroyView, because the session is not kept for
     * a later presenter.
     */
    public void updateUser(SessionState sessionState) {
        StreamController streamController = this.presenter;
        if (streamController != null) {
            streamController.setFilter(sessionState);
        }
    }

    /**
     * Reads recyclerView, swipeRefresh and rootView, so createView must inflate them first. The
     * stream type itself is passed to setStreamType, while setMaxItems stays fixed at 12.
     */
    private void createPresenter(StreamHeader headerBinder, CommentsRequest commentsRequest) {
        // The builder casts context to ComponentActivity, so this controller must be constructed
        // with such an activity context.
        StreamController.StreamBuilder builder = new StreamController.StreamBuilder((ComponentActivity) this.context).setImageSizes(commentsRequest).setFragmentManager(this.fragmentManager).setProfileSession(this.user).setOwnerId(this.displayName).setRecyclerAndRefresh(this.recyclerView, this.swipeRefresh).setRootContainer(this.rootView).setMaxItems(12).setStreamType(this.type).setAutoLoad(this.nestedScrollingEnabled).setHeaderAndFlag(headerBinder, true).setCallbacksHelper(new StreamController.StreamCallbacks() {
            @Override
            public void onStart() {
                // onStart and onStop both report true to MainActivity and onResume reports false;
                // for any other context these three callbacks do nothing.
                if (HomeStreamController.this.context instanceof MainActivity) {
                    ((MainActivity) HomeStreamController.this.context).setStreamState(true);
                }
            }

            @Override
            public void onStop() {
                if (HomeStreamController.this.context instanceof MainActivity) {
                    ((MainActivity) HomeStreamController.this.context).setStreamState(true);
                }
            }

            @Override
            public void onResume() {
                if (HomeStreamController.this.context instanceof MainActivity) {
                    ((MainActivity) HomeStreamController.this.context).setStreamState(false);
                }
            }

            @Override
            public StreamAdapter createStreamAdapter(Activity activity, AppSettings appSettings, StreamController streamController, StreamAdapter.AdapterListener adapterListener, UserProfile userProfile) {
                ProfileStreamAdapter profileStreamAdapter = new ProfileStreamAdapter(activity, appSettings, adapterListener, userProfile, true, true, true);
                profileStreamAdapter.setStreamType(HomeStreamController.this.type);
                CommentsRequest request = commentsRequest;
                // Divides width by display density and truncates to int: 1080 at density 3.0 gives
                // 360, and 1000 at 3.0 gives 333.
                profileStreamAdapter.itemWidth = (int) (request.width / request.displayInfo.density);
                // Seeds the adapter with a header row, when it has one, and always a footer row
                // before any page arrives.
                ArrayList<StreamItem> arrayList = new ArrayList<>();
                if (profileStreamAdapter.hasHeader()) {
                    arrayList.add(new StreamItem(StreamItemViewType.TYPE_HEADER));
                }
                arrayList.add(new StreamItem(StreamItemViewType.TYPE_FOOTER));
                profileStreamAdapter.setItems(arrayList, false);
                return profileStreamAdapter;
            }

            @Override
            public BaseJob createCommentJob(boolean enabled, String userId, ContentType type, String scope, CommentsRequest request, Integer page, Integer limit) {
                // The parameter named type shadows the field, so the switch reads the controller's
                // stream type through HomeStreamController.this. Example: type 2 builds a
                // non-global stream whose target id is the scope argument.
                switch (HomeStreamController.this.type) {
                    case 0:
                        return HomeStreamController.this.buildFilteredStreamJob(userId, request, page, limit, false, null);
                    case 1:
                        // The first argument is displayName, which holds user.getId(), not the
                        // userId parameter; userId goes last.
                        return ProfileStreamJob2.createPersonalStreamJob(HomeStreamController.this.displayName, false, request, page, limit, userId);
                    case 2:
                        return HomeStreamController.this.buildFilteredStreamJob(userId, request, page, limit, false, scope);
                    case 3:
                        return HomeStreamController.this.buildFilteredStreamJob(userId, request, page, limit, true, null);
                    case 6:
                        return HomeStreamController.this.buildCouponsJob(userId, page, limit);
                    case 10:
                        return HomeStreamController.this.buildStreamJob(userId, request, page, limit);
                    case 11:
                        return HomeStreamController.this.buildFeedJob(userId, request, page, limit);
                    default:
                        // Types without a case, including 9, defer to the default implementation
                        // with the enabled argument forced to false.
                        return super.createCommentJob(false, userId, type, scope, request, page, limit);
                }
            }

            @Override
            public boolean isItemBlocked(StreamItem streamItem, String userId) {
                // Only for type 1: a shared item whose target is an imported workout enqueues a
                // job that sets is_shared_to_timeline to false. The item is still judged by the
                // default rule, so this branch never blocks anything itself.
                if (HomeStreamController.this.type == 1) {
                    ActivityType activityType = streamItem.type;
                    if (activityType != null && activityType.equals(ActivityType.SHARE)) {
                        Object streamTarget = streamItem.mTarget;
                        if (streamTarget instanceof UserActivity) {
                            UserActivity userActivity = (UserActivity) streamTarget;
                            if (userActivity.getActivityType().equals(ActivityType.WORKOUT) && userActivity.is_imported) {
                                HomeStreamController.this.presenter.enqueueJob(ActivityJob.updateField(userActivity.getId(), "is_shared_to_timeline", Boolean.FALSE, HomeStreamController.this.presenter.sessionId));
                            }
                        }
                    }
                }
                return super.isItemBlocked(streamItem, userId);
            }

            @Override
            public boolean isAttached(Activity activity) {
                // Each attach check notifies the listener of the current type and reports
                // attachment as true, so callback must be non-null.
                HomeStreamController.this.callback.onStreamTypeChanged(HomeStreamController.this.type);
                return true;
            }

            @Override
            public boolean isLoading() {
                // For type 0, each query of the loading state also calls onRefresh on the
                // listener.
                if (HomeStreamController.this.type == 0) {
                    HomeStreamController.this.callback.onRefresh();
                }
                return super.isLoading();
            }
        });
        // Types 0 and 3 use the global stream comment post type, 1 the profile status type, and 2
        // targets profileId as a POI; every other type sets neither.
        int streamType = this.type;
        if (streamType != 0 && streamType != 3) {
            if (streamType == 1) {
                builder.setPostType(PostType.PROFILE_STATUS_COMMENT);
            } else if (streamType == 2) {
                builder.setTargetAndType(this.profileId, ContentType.POI);
            }
        } else {
            builder.setPostType(PostType.GLOBAL_STREAM_COMMENT);
        }
        this.presenter = builder.build();
    }

    public void createView(ViewGroup viewGroup, LayoutInflater layoutInflater, StreamHeader headerBinder, CommentsRequest commentsRequest) {
        // Repeated calls are ignored once the root view, recycler and presenter all exist.
        if (!isViewCreated()) {
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.root_activity_stream, viewGroup, false);
            this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
            this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refresh_view);
            // Branding reaches swipeRefresh before createPresenter hands it to the builder.
            if (this.profile.isBranded()) {
                this.profile.applyBranding(this.context, this.swipeRefresh);
            }
            createPresenter(headerBinder, commentsRequest);
            viewGroup.addView(this.rootView);
            // The first load passes false as the second argument, while onShow passes true.
            this.presenter.loadPage(1, false);
        }
    }

    public boolean isViewCreated() {
        // onDestroyView clears presenter and rootView, so this returns false after it.
        return this.rootView != null && this.recyclerView != null && this.presenter != null;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        StreamController streamController = this.presenter;
        // False when no presenter exists; otherwise whatever the presenter reports about handling
        // the result.
        return streamController != null && streamController.onActivityResult(requestCode, resultCode, intent);
    }

    public void onDestroyView() {
        StreamController streamController = this.presenter;
        if (streamController != null) {
            // Clearing presenter after the release turns the later forwarding methods into no-ops.
            streamController.release(true);
            this.presenter = null;
        }
        ViewGroup viewGroup = this.rootView;
        if (viewGroup != null) {
            // Detaches the root view from the parent createView added it to, if it still has one.
            ViewParent parent = viewGroup.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
            this.rootView = null;
        }
        // Drops the context, resources, recycler and profile held since construction or
        // createView.
        this.context = null;
        this.fragmentManager = null;
        this.resources = null;
        this.recyclerView = null;
        this.profile = null;
    }

    public void onActivityUpdated(UserActivity userActivity, WOYM woym) {
        StreamController streamController = this.presenter;
        // Activity updates arriving before createView or after onDestroyView are dropped.
        if (streamController != null) {
            streamController.addActivity(userActivity, woym);
        }
    }

    public void onShow() {
        // Reloads page 1 each time the stream is shown, but only after createView has built it.
        if (isViewCreated()) {
            this.presenter.loadPage(1, true);
        }
    }

    /**
     * Returns false when there is no layout manager, when no view is found at the reported
     * position, or when that view already sits at or below the top padding plus its top margin.
     * With force, or while the comment input is closed, it calls scrollToPosition(0).
     */
    public boolean scrollToTop(boolean force) {
        LinearLayoutManager linearLayoutManager;
        RecyclerView currentRecyclerView = this.recyclerView;
        if (currentRecyclerView == null || (linearLayoutManager = (LinearLayoutManager) currentRecyclerView.getLayoutManager()) == null) {
            return false;
        }
        // On an empty list this returns RecyclerView.NO_POSITION, and findViewByPosition then
        // gives null, so the method returns false.
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View itemView = linearLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return false;
        }
        // Example: with top padding 8 and a top margin of 4, an item at top 12 or more returns
        // false and one at top 5 continues. An item at top 0 or above the edge skips this check.
        if (itemView.getTop() > 0) {
            int paddingTop = this.recyclerView.getPaddingTop() + ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin;
            if (itemView.getTop() >= paddingTop) {
                return false;
            }
        }
        if (force || !this.commentFocused) {
            this.recyclerView.scrollToPosition(0);
            return true;
        } else if (position <= 3 || this.recyclerView.getAdapter() == null || this.recyclerView.getAdapter().getItemCount() <= 3) {
            if (position <= 0) {
                return false;
            }
            this.recyclerView.smoothScrollToPosition(0);
            return true;
        } else {
            // Further down the list, it jumps to position 3 and defers the smooth scroll to 0 until the next layout pass.
            this.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so the smooth scroll runs only once, on
                    // the layout pass after the jump to position 3.
                    HomeStreamController.this.recyclerView.removeOnLayoutChangeListener(this);
                    HomeStreamController.this.recyclerView.smoothScrollToPosition(0);
                }
            });
            this.recyclerView.scrollToPosition(3);
            return true;
        }
    }

    public void setPullToRefresh(boolean enabled) {
        StreamController streamController = this.presenter;
        if (streamController != null) {
            // Ignored until createView has built the presenter.
            streamController.setSwipeEnabled(enabled);
        }
    }

    public void setNestedScrolling(boolean enabled) {
        // The stored value reaches setAutoLoad only if this runs before createView. Afterwards it
        // only affects the current recycler.
        this.nestedScrollingEnabled = enabled;
        RecyclerView currentRecyclerView = this.recyclerView;
        if (currentRecyclerView != null) {
            currentRecyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    public void showCommentInput(ViewGroup viewGroup, ImageButton imageButton, TextView textView, CommentAndImageEditText commentAndImageEditText) {
        // The flag is set even without a presenter, so scrollToTop switches to its smooth-scroll
        // path from then on.
        this.commentFocused = true;
        StreamController streamController = this.presenter;
        if (streamController != null) {
            streamController.bindViews(viewGroup, imageButton, textView, commentAndImageEditText);
            this.presenter.toggleScrollListener(true);
        }
    }

    public void hideCommentInput() {
        // Clearing the flag restores the immediate jump to position 0 in scrollToTop.
        this.commentFocused = false;
        StreamController streamController = this.presenter;
        if (streamController != null) {
            streamController.hideCommentInput();
            this.presenter.toggleScrollListener(false);
        }
    }
}
