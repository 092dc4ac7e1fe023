/*
 * Runs a paged list of stream items in a RecyclerView and turns the user's taps on them (like,
 * share, comment, save, hide, report, block, delete, upload) into background jobs, each keyed by a
 * random request id. Job results come back over the event bus to the inner EventSubscriber, which
 * matches each result to its request through the pending maps or through sessionId, then updates
 * the StreamAdapter through the EndlessScroller that wraps it. StreamBuilder gathers the views and
 * options, and StreamCallbacks supplies the adapter, the page load job and the screen hooks. The
 * controller is also a lifecycle observer: it drops the subscriber on stop, registers it again on
 * start, and release tears everything down.
 */
package feed;

import app.request2.ActionRequest;
import app.request2.DeleteRequest;
import app.request2.MessageRequest;
import app.request2.UserActivityListRequest;
import app.request2.UserActivityRequest;

import app.request.SessionStore;

import suggest.PhotoMissionType;

import content.ActivityAction;
import content.ContentKind;
import content.ContentType;

import app.di.AppInjector;

import enums.ProfileActivityType;

import app.request.BaseRequest;

import headers.StreamHeader;

import app.web.EndlessScroller;
import app.web.EventProvider;
import app.web.StreamFilter;
import app.web.RequestUtils;
import app.web.ShareHelper;

import comments.CommentsRequest;

import com.birbit.android.jobqueue.JobManager;

import popup.PopupMenuHelper;

import app.eventbus.ActivityNavigator;

import app.payment.NameValuePair;

import photomissions.PhotomissionNavigator;

import posts.PostType;

import profiles.BlockUserEvent;
import events.CreateActivityRequest;
import profileevents.GetProfileActivitiesEvent;

import recycler.FieldViewAdapter;

import search.SearchField;

import app.contracts.SessionState;
import app.contracts.UserProfile2;

import tracking.CallConfig;
import tracking.ProfileTracker;

import app.util2.BundleUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.lorletec.R;
import de.lorletec.api.model.StreamItemType;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.BaseRequestBuilder;
import de.lorletec.core.jobs.JobParamsFactory;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.core.jobs.activity.ActivityListJob;
import de.lorletec.core.jobs.activity.ConnectToPeerJob;
import de.lorletec.core.jobs.activity.SavePostJob;
import de.lorletec.core.jobs.activity.GetActivityJob;
import de.lorletec.core.jobs.activity.UnlikeActivityJob;
import de.lorletec.core.jobs.event.GetPhotomissionsJob;
import de.lorletec.core.jobs.profile.BlockUserJob;
import de.lorletec.core.jobs.profile.ProfileStreamJob2;
import de.lorletec.core.jobs.profile.stream.CreateStatusEvent;
import de.lorletec.core.jobs.profile.stream.StatusCommentsJob;
import de.lorletec.core.jobs.profile.stream.StreamListRequest;
import de.lorletec.core.jobs.profile.stream.StreamMapRequest;
import de.lorletec.core.jobs.tags.SearchTagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.References;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.ImageUploadService2;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.model.common.Image;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.base.EventErrorHandler;
import de.lorletec.ui.dialog.ConfirmationDialogFragment;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.image.GalleryResults;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.profile.ProfileNavigator;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.view.ExpandableTextView;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.lorletec.ui.woym.model.WOYM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Loads and displays stream items and handles the interactions with them.
 * Use {@link feed.StreamController.StreamBuilder} to create an instance and override
 * {@link feed.StreamController.StreamCallbacks} to customize it.
 * Call {@link #reloadFirstPage()} to load the first page.
 */
public class StreamController implements StreamAdapter.AdapterListener, LifecycleEventObserver {

    /**
     * Nothing in this class assigns these five fields; initialize calls AppInjector.inject(this,
     * activity) before its first read of session or eventBus, so no method that uses them may run
     * before initialize.
     */
    AppSettings settings;
    EventBus eventBus;

    JobManager jobQueue;
    SessionState session;
    SessionStore itemCache;
    /**
     * Random per controller. It is the request id of page loads, saves, reports and blocks, and
     * the key of this stream's entry in itemCache; handleEventResult drops any event carrying
     * another id, so two controllers on the same bus ignore each other's pages.
     */
    public String sessionId = UUID.randomUUID().toString();

    private ComponentActivity activity;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Null until isSharingAllowed first reads it from settings, after which the result is kept; a
     * caller can set it beforehand to skip the settings lookup.
     */
    public Boolean shareEnabled;
    /**
     * Read once from the session profile by isProfilePublic and then kept for the controller's
     * lifetime.
     */
    private Boolean profilePublic;

    private Object eventSubscriber;

    /**
     * Passed to every StreamItem built from activities; nothing in this class assigns it.
     */
    public EventProvider currentUser;
    public String currentProfileId;
    private String profileId;
    /**
     * Wraps streamAdapter and the RecyclerView and owns paging (currentPage, canLoadPage,
     * load-more listener), the layout manager and scrolling; the controller appends each loaded
     * page to it with addPage.
     */
    public EndlessScroller<StreamItem, FieldViewAdapter.BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private UserProfile2 profile;
    private ImageButton actionButton;
    private TextView actionLabel;
    private View containerView;
    private CommentAndImageEditText commentInput;
    /**
     * Page size for every load job and addPage call; the builder sets it to 20 unless setPageSize
     * or setMaxItems changes it.
     */
    public Integer pageSize;
    /**
     * One request id shared by all field patches from updateActivityField, created the first time
     * one is sent; onCreateActivityEvent checks it first so that patch results are not taken for
     * likes or comments.
     */
    public String activityJobId;
    private FragmentManager fragmentManager;
    /**
     * Set to true by the observer that trackDataChanges registers; nothing in this class sets it
     * back to false.
     */
    public boolean dataChanged;
    private ContentType contentType;
    private String targetId;
    /**
     * Compared with plain numbers: 8 changes how save events are handled, and 7 makes edits hand
     * the item id back to the calling screen and makes setShowTarget use defaultStreamType
     * instead.
     */
    private int streamType;
    private PhotoMissionType photoMissionType;
    private PostType postType;
    public CommentsRequest imageSizes;
    private StreamCallbacks callbacks;
    public boolean gridMode;
    /**
     * Only read by setShowTarget when streamType is 7.
     */
    private int defaultStreamType;
    /**
     * Largest list height reported so far; starts at 0, so the first positive height always
     * applies.
     */
    private int maxListHeight;
    private ViewGroup rootView;

    /**
     * Starts at -1 so that the first tracked position always differs and gets tracked, even
     * position 0.
     */
    private int lastVisiblePosition = -1;
    /**
     * Set once by the first child attach in the photo challenge streams, so that the scroll
     * listener there is added a single time.
     */
    private boolean scrolling;
    /**
     * Request id to liked item, filled by onLikeClick; the entry is removed in applyActivityAction
     * whether or not the request succeeded.
     */
    private HashMap<String, StreamItem> pendingLikes = new HashMap<>();
    /**
     * LinkedHashMap maintains insertion order by default, so the oldest pending share is handled first.
     */
    private LinkedHashMap<String, StreamItem> pendingShares = new LinkedHashMap<>();
    /**
     * Request id to the item a comment belongs to: the original item for an edit, an empty clone
     * for a root comment, an id-and-text clone for a reply.
     */
    private HashMap<String, StreamItem> pendingComments = new HashMap<>();
    /**
     * Request id to item for the menu entry with id 1; onHidePostEvent removes the entry on both
     * outcomes.
     */
    private HashMap<String, StreamItem> pendingOpens = new HashMap<>();
    /**
     * Created by the first onUploadClick and null until then, so readers must check for null
     * first.
     */
    private HashMap<String, Photomission> pendingPhotomissions;
    /**
     * Built by toggleScrollListener only when the layout manager is a LinearLayoutManager; stays
     * null for the staggered grid.
     */
    private VisibleItemsScrollListener scrollListener;
    private ResourceHelper resourceHelper;

    private StreamAdapter streamAdapter;

    /**
     * The constructor copies the builder's values, builds views and adapter in initialize, and
     * only then applies the header and autoload flags, which need the adapter.
     */
    private StreamController(StreamBuilder builder) {
        this.profile = builder.profile;
        this.activity = builder.activity;
        this.refreshLayout = builder.refreshLayout;
        // The builder's owner id becomes currentProfileId, which decides item ownership in
        // onMenuClick and is given to the blocked-item filter; the private profileId is taken from
        // the profile in initialize instead.
        this.currentProfileId = builder.profileId;
        this.recyclerView = builder.recyclerView;
        this.containerView = builder.containerView;
        this.fragmentManager = builder.fragmentManager;
        this.pageSize = builder.pageSize;
        this.callbacks = builder.callbacks;
        this.contentType = builder.contentType;
        this.targetId = builder.targetId;
        this.gridMode = builder.gridMode;
        this.streamType = builder.streamType;
        this.photoMissionType = builder.photoMissionType;
        this.postType = builder.postType;
        this.imageSizes = builder.imageSizes;
        this.defaultStreamType = builder.defaultStreamType;
        this.rootView = builder.rootView;
        // The button is wired before initialize, but the click only reads commentInput when it
        // happens, and showCommentInput returns early when no input was found.
        if (builder.commentButton != null) {
            builder.commentButton.setOnClickListener(this::onCommentAction);
        }
        initialize(builder.autoLoad, builder.listMode, builder.loadMore, builder.nestedScrolling,
                builder.header, builder.showHeader, builder.viewMode, builder.initialPage, builder.loadMoreEnabled);
        // A visible header also turns on the adapter's header row and the visibility scroll
        // listener; scrollListener exists here only if setupAdapter already built one through
        // toggleScrollListener.
        if (builder.headerVisible) {
            adapter.setShowHeader(true);
            if (streamAdapter != null) {
                streamAdapter.refreshHeader();
            }
            if (recyclerView != null) {
                if (scrollListener != null) {
                    scrollListener.reset();
                    recyclerView.addOnScrollListener(scrollListener);
                }
            }
        }
        // Without autoload the visibility listener, when there is one, is paused; nothing here
        // resumes it.
        if (!builder.autoLoad) {
            if (recyclerView != null) {
                if (scrollListener != null) {
                    scrollListener.pause();
                }
            }
        }
        // Attachments can only be turned off when a comment input was found, either as the
        // container itself or inside it.
        if (!builder.attachmentsEnabled && commentInput != null) {
            commentInput.disableAttachments();
        }
    }

    public void setGridMode(boolean bln) {
        if (adapter == null) {
            return;
        }
        // Grid mode shows three columns with view mode 1 and detaches load more, so no further
        // pages are requested while in the grid; list mode restores view mode 0, load more and a
        // LinearLayoutManager.
        if (bln) {
            gridMode = true;
            streamAdapter.enterGridMode();
            streamAdapter.setViewMode(1);
            adapter.detachLoadMore();
            adapter.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        } else {
            gridMode = false;
            streamAdapter.exitGridMode();
            getStreamAdapter().setViewMode(0);
            adapter.attachLoadMore();
            setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    public int getLoadedPageCount() {
        // The last page number EndlessScroller records; calling this before the adapter exists
        // throws a NullPointerException.
        return adapter.currentPage;
    }

    /** The last page loaded (the detail screens' name for it). */
    public int getCurrentPage() {
        return getLoadedPageCount();
    }

    /**
     * This function enqueues jobs
     *
     * @param job the job to start
     */
    public void enqueueJob(BaseJob job) {
        // A null job is ignored, so a StreamCallbacks.getLoadDataJob override may return null to
        // skip a load.
        if (job == null) return;
        jobQueue.addJobInBackground(job);
    }

    /**
     * Sets up the views, the adapter and the event subscriber.
     */
    private void initialize(boolean autoLoad, boolean listMode, boolean loadMore, boolean nestedScrolling,
                            StreamHeader header, boolean showHeader, int viewMode, int initialPage, boolean loadMoreEnabled) {
        // Without sizes from the builder, the defaults come from the activity's resources; every
        // StreamItem built later and every comment job reads them.
        if (imageSizes == null) {
            imageSizes = StreamItem.defaultImageSizes(this.activity.getResources());
        }
        // Default hooks, so the rest of the class can call callbacks without a null check.
        if (callbacks == null) {
            callbacks = new StreamCallbacks();
        }
        // The container is either the input itself or a layout searched for the action, label and
        // comment_input ids; a view missing from the layout leaves its field null, and later code
        // checks for that.
        if (containerView instanceof CommentAndImageEditText) {
            commentInput = (CommentAndImageEditText) containerView;
        } else if (containerView != null) {
            // otherwise try to find the views
            actionButton = (ImageButton) containerView.findViewById(R.id.action);
            actionLabel = (TextView) containerView.findViewById(R.id.label);
            commentInput = (CommentAndImageEditText) containerView.findViewById(R.id.comment_input);
        }

        // Injection must come first: bindSendListener, setupAdapter and the event bus registration
        // below all read injected fields.
        AppInjector.inject(this, activity);
        // An empty string when there is no profile, so onAvatarClick's equals check never matches
        // and a tap opens the profile.
        if (profile != null) {
            profileId = profile.getProfileId();
        } else {
            profileId = "";
        }

        // rootView comes from the builder, which takes it from a StreamHost activity or from
        // setRootContainer; it does nothing if no comment input was found.
        bindSendListener(rootView);

        setupAdapter(autoLoad, listMode, loadMore, nestedScrolling, header, showHeader, viewMode, initialPage, loadMoreEnabled);

        // A separate subscriber object lets onStateChanged unregister and register it again
        // without touching the controller's own lifetime.
        eventSubscriber = new EventSubscriber();

        // register to event bus
        eventBus.register(eventSubscriber);
        // The subscriber is registered before the observer is added. Adding an observer replays
        // the lifecycle events up to the current state, so an already started screen sends
        // ON_START at once, which calls callbacks.onStart and sees that the subscriber is already
        // registered.
        this.activity.getLifecycle().addObserver(this);
    }

    /**
     * The controller's event handlers, in a public class so the event bus may call them.
     */
    public class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSavePostEvent(SavePostJob.SaveEvent savePostEvent) {
            // Saves use sessionId as request id. In stream type 8, event type 2 removes the post
            // and type 3 appends a page and notifies the callbacks; elsewhere type 1 flags the
            // item saved and type 2 unflags it, each with a toast. For example, onSaveClick on an
            // unsaved item sends type 1, so the item shows as saved.
            if (handleEventResult(savePostEvent, sessionId)) return;
            if (streamType == 8) {
                if (savePostEvent.type == 2) {
                    streamAdapter.removeActivity(savePostEvent.postId, false, 0);
                } else if (savePostEvent.type == 3) {
                    adapter.addPage(savePostEvent.data, savePostEvent.page, pageSize);
                    callbacks.onSavedPostsLoaded(savePostEvent.data, savePostEvent.page);
                }
            } else {
                if (savePostEvent.type == 1) {
                    Toast.makeText(activity, activity.getString(R.string.save_post_msg), Toast.LENGTH_SHORT).show();
                    streamAdapter.setSaved(savePostEvent.postId, true);
                } else if (savePostEvent.type == 2) {
                    Toast.makeText(activity, activity.getString(R.string.save_removed_msg), Toast.LENGTH_SHORT).show();
                    streamAdapter.setSaved(savePostEvent.postId, false);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReportPostEvent(MessageRequest reportPostEvent) {
            // Raised by the menu entry with id 2, which enqueues ConnectToPeerJob with sessionId;
            // the only visible effect is the toast.
            if (handleEventResult(reportPostEvent, sessionId)) return;
            Toast.makeText(activity, activity.getString(R.string.post_reported), Toast.LENGTH_SHORT).show();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onBlockUserEvent(BlockUserEvent blockUserEvent) {
            if (handleEventResult(blockUserEvent, sessionId)) return;
            // After a block, the first page is loaded again without a reset, so the stream
            // reflects the block.
            loadPage(1, false);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDeleteActivityEvent(ActionRequest deleteActivityEvent) {
            // Events without a request id cannot be matched to anything and are dropped.
            if (StringUtils2.isEmptyText(deleteActivityEvent.requestId)) {
                return;
            }
            // Every delete from deleteItem uses this fixed id instead of a per-request key, so
            // every registered controller handles it and removes the id from its own list.
            boolean equal = "Delete_Global".equals(deleteActivityEvent.requestId);
            if (pendingLikes.containsKey(deleteActivityEvent.requestId) || pendingShares.containsKey(deleteActivityEvent.requestId)
                    || pendingComments.containsKey(deleteActivityEvent.requestId) || equal) {
                // isValid is true only when no error text was shown; for a pending like, share or
                // comment this path undoes the action, so an unlike on an item with 5 likes leaves
                // 4 likes and isLiked false.
                boolean handled = showEventError(deleteActivityEvent);
                if (!equal) {
                    applyActivityAction(deleteActivityEvent.body, false, !handled, deleteActivityEvent.requestId, null, null);
                } else if (!handled && deleteActivityEvent.params instanceof UnlikeActivityJob.Event) {
                    UnlikeActivityJob.Event params = (UnlikeActivityJob.Event) deleteActivityEvent.params;
                    streamAdapter.removeActivity(params.targetId, params.isComment, params.commentLevel);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHidePostEvent(DeleteRequest baseRequest) {

            // Only answers to the hide entry (menu id 1) are handled here, and they are matched
            // through pendingOpens.
            if (StringUtils2.isEmptyText(baseRequest.requestId)) {
                return;
            }

            if (!pendingOpens.containsKey(baseRequest.requestId)) {
                return;
            }

            // On an error the entry is dropped and the item stays; on success the entry is dropped
            // and the item leaves the list.
            if (showEventError(baseRequest)) {
                pendingOpens.remove(baseRequest.requestId);
                return;
            }
            StreamItem item = pendingOpens.remove(baseRequest.requestId);
            streamAdapter.removeItem(item);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCreateProfileActivityEvent(CreateActivityRequest createActivityEvent) {
            // Acts only when handleError returns false and data is present; in that case, for a
            // STATUS activity, the "could not be created" toast is shown.
            if (!createActivityEvent.handleError(activity, sessionId)) {
                if (createActivityEvent.data == null) {
                    return;
                }
                if (createActivityEvent.activityType == app.model.StreamType.STATUS) {
                    Toast.makeText(activity, activity.getString(R.string.req_couldnt_created), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onCreateStatusEvent(CreateStatusEvent createStatusEvent) {
            if (handleEventResult(createStatusEvent, sessionId)) {
                return;
            }
            // Sticky events reach the subscriber even when they were posted before registration;
            // removing the event after use keeps it from being delivered again when ON_START
            // registers the subscriber anew.
            eventBus.removeStickyEvent(createStatusEvent);
            addActivity(createStatusEvent.data, null);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCreateActivityEvent(UserActivityRequest createStatusEvent) {
            // The response to a field patch from updateActivityField. Unless an error is shown,
            // the item with the returned target id is removed from this stream.
            if (StringUtils.equal(createStatusEvent.requestId, activityJobId)) {
                if (!showEventError(createStatusEvent) && createStatusEvent.targetId != null) {
                    streamAdapter.removeById(createStatusEvent.targetId);
                }
            } else {
                // The comment entry is removed first; when it belongs to an edit, the existing
                // item is updated in place and the edit flag cleared, and no new item is added.
                StreamItem si = pendingComments.remove(createStatusEvent.requestId);
                if (si != null && si.editMode) {
                    eventBus.removeStickyEvent(UserActivityRequest.class);
                    si.editMode = false;
                    streamAdapter.updateItem(createStatusEvent.data, si);
                    return;
                }
                // A pending like, share, comment or photo upload key means the job succeeded on
                // the server side, so applyActivityAction adds the action (isSuccessful true),
                // unless an error text was shown.
                if (si != null ||
                        pendingLikes.containsKey(createStatusEvent.requestId) ||
                        pendingShares.containsKey(createStatusEvent.requestId) ||
                        (pendingPhotomissions != null && pendingPhotomissions.containsKey(createStatusEvent.requestId))) {
                    eventBus.removeStickyEvent(UserActivityRequest.class);
                    boolean handled = showEventError(createStatusEvent);
                    applyActivityAction(createStatusEvent.body, true, !handled, createStatusEvent.requestId, createStatusEvent.data, si);
                } else {
                    // A comment sent from the main comment input
                    if (StringUtils.equal(sessionId, createStatusEvent.requestId)) {
                        if (!createStatusEvent.handleError(activity)) {
                            eventBus.removeStickyEvent(UserActivityRequest.class);
                            addActivity(createStatusEvent.data, null);
                        }
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetProfileStreamEvent(ProfileStreamJob2.ProfileStreamLoader event) {
            // Profile stream pages come as ready StreamItems and are appended unchanged.
            if (handleEventResult(event, sessionId)) {
                return;
            }
            adapter.addPage(event.data, event.page, pageSize);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetActivitiesEvent(UserActivityListRequest getActivitiesEvent) {
            if (handleEventResult(getActivitiesEvent, sessionId)) {
                return;
            }
            // The callbacks turn the activities into items; onRefresh then runs a second time,
            // after the page is in the list (handleEventResult already called it through
            // stopRefreshing), and the comments of items that have any are requested.
            List<StreamItem> l = callbacks.buildStreamItems(getActivitiesEvent.data, currentUser, imageSizes, getHelper());
            adapter.addPage(l, getActivitiesEvent.page, pageSize);
            callbacks.onRefresh();
            loadCommentCounts(getActivitiesEvent.data);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetPhotomissionsEvent(GetPhotomissionsJob.PhotomissionsEvent getActivitiesEvent) {
            if (handleEventResult(getActivitiesEvent, sessionId)) {
                return;
            }
            // This event already carries built items in data.items; the comment request uses its
            // data.activities list.
            callbacks.buildStreamItems(null, null, null, null);
            adapter.addPage(getActivitiesEvent.data.items, getActivitiesEvent.page, pageSize);
            loadCommentCounts(getActivitiesEvent.data.activities);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetProfileActivitiesEvent(GetProfileActivitiesEvent getProfileActivitiesEvent) {
            if (handleEventResult(getProfileActivitiesEvent, sessionId)) {
                return;
            }
            // The profile activity list is built directly with the controller's image sizes
            // instead of through callbacks.buildStreamItems.
            List<StreamItem> list = StreamItem.fromList(getProfileActivitiesEvent.data, currentUser, false,
                    imageSizes.imageSize, imageSizes.thumbSize, getHelper());
            adapter.addPage(list, getProfileActivitiesEvent.page, pageSize);
            loadCommentCounts(getProfileActivitiesEvent.data);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetStatusCommentsEvent(StreamMapRequest event) {
            if (handleEventResult(event, sessionId)) {
                return;
            }
            // An empty comments map is ignored, so comments already in the adapter are kept.
            if (StringUtils2.isEmptyMap(event.data)) return;
            setCommentsMap(event.data);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGetStreamEvent(StreamListRequest event) {
            // A page is also dropped when callbacks.isAttached says the stream left its screen; by
            // default that is after release, when activity is null.
            if (handleEventResult(event, sessionId) || !callbacks.isAttached(activity)) {
                return;
            }
            adapter.addPage(withoutBlocked(event.data), event.page, pageSize);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void searchTagsJobEvent(SearchTagsJob.SearchTagsEvent that) {
            // Only the request id is checked here, so no error toast is shown and the refresh
            // spinner is not stopped; addPageFromEvent handles the event as a whole.
            if (EventErrorHandler.isOtherRequest(that, sessionId)) {
                return;
            }
            adapter.addPageFromEvent(that, null, sessionId, pageSize);
            loadCommentsForItems(that.data);
            callbacks.onTagsLoaded();
        }

    }

    /**
     * Initialize adapter
     */
    private void setupAdapter(boolean autoLoad, boolean listMode, boolean loadMore, boolean nestedScrolling,
                              StreamHeader header, boolean showHeader, int viewMode, int initialPage, boolean loadMoreEnabled) {
        // The pull-to-refresh spinner takes the configured primary color when the configuration
        // has custom colors, else a fixed orange; a pull calls refreshStream.
        if (refreshLayout != null) {
            if (session.getConfiguration().hasCustomColors()) {
                refreshLayout.setColorSchemeColors(session.getConfiguration().getPrimaryColor());
            } else {
                refreshLayout.setColorSchemeResources(R.color.orange_1);
            }
            refreshLayout.setOnRefreshListener(this::refreshStream);
        }
        // The RecyclerView is required; a builder without setRecycler fails here with a
        // NullPointerException.
        recyclerView.setNestedScrollingEnabled(nestedScrolling);
        // tracks which item is shown in the photo challenge streams
        if (photoMissionType == PhotoMissionType.photochallenge_dailies || photoMissionType == PhotoMissionType.photomissions) {
            // Only the two photo challenge stream types track views. The first child attached
            // records its position, and from then on a scroll listener tracks the row at the
            // leading edge of each scroll.
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewDetachedFromWindow(View view) {

                }

                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The scrolling flag makes the first attached child the only one that adds the
                    // scroll listener; later attaches do nothing.
                    if (!scrolling) {
                        scrolling = true;
                        int currentPosition = recyclerView.getChildAdapterPosition(view);
                        if (lastVisiblePosition != currentPosition) {
                            lastVisiblePosition = currentPosition;
                            highlightItemAt(currentPosition);
                        }
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                if (layoutManager instanceof LinearLayoutManager) {
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                    int scrolledPosition = 0;
                                    // Orientation 1 is LinearLayoutManager.VERTICAL. Scrolling
                                    // forward tracks the last visible row and scrolling back the
                                    // first one; for example dy = 12 with rows 3 to 5 visible and
                                    // lastVisiblePosition 4 tracks row 5. GridLayoutManager
                                    // extends LinearLayoutManager, so grids are tracked too, but a
                                    // staggered grid is not.
                                    if (linearLayoutManager.getOrientation() == 1) {
                                        if (dy > 0) {
                                            scrolledPosition = linearLayoutManager.findLastVisibleItemPosition();
                                        } else {
                                            scrolledPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                        }
                                    } else {
                                        if (dx > 0) {
                                            scrolledPosition = linearLayoutManager.findLastVisibleItemPosition();
                                        } else {
                                            scrolledPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                        }
                                    }
                                    // The same position is never tracked twice in a row, which
                                    // keeps small scrolls within one row from sending repeated
                                    // events.
                                    if (lastVisiblePosition != scrolledPosition) {
                                        lastVisiblePosition = scrolledPosition;
                                        highlightItemAt(scrolledPosition);
                                    }
                                }
                            }

                        });
                    }
                }
            });
        }
        // The callbacks choose the adapter class; the controller is passed both as controller and
        // as the adapter's listener for clicks.
        streamAdapter = callbacks.createStreamAdapter(activity, settings, this, this, (UserProfile) profile);
        // Video autoplay stays at the adapter's own default unless the profile has it turned off.
        if (!session.getProfile().isVideoAutoplayEnabled()) {
            streamAdapter.videoAutoplay = false;
        }
        streamAdapter.bindSession(session);
        streamAdapter.setViewMode(viewMode);
        streamAdapter.photoMissionType = photoMissionType;
        RecyclerView.LayoutManager lm;
        // View mode 1 gives a three-column grid and 2 a two-column staggered grid; any other value
        // passes null and leaves the layout to EndlessScroller.
        if (viewMode == 1) {
            lm = new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false);
        } else if (viewMode == 2) {
            lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            lm = null;
        }

        adapter = new EndlessScroller<>(recyclerView, streamAdapter, false, autoLoad, lm);
        // scrolls back to the top on a change at the first position
        if (streamAdapter.prependsItems) {
            // For adapters that insert new items at the top, an insert at position 0 scrolls back
            // to it so the new item is in view.
            streamAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (positionStart == 0) {
                        adapter.scrollToPosition(0);
                    }
                }
            });
        }
        // On by default in the builder; enableLoadMore wires page loads and sets the starting
        // page.
        if (loadMore) {
            enableLoadMore(initialPage, loadMoreEnabled);
        }
        // Without a header from the builder, a StreamHeader is built with the configured header
        // style; showing a header also starts tracking of visible rows.
        if (showHeader) {
            if (header != null) {
                setHeader(header);
            } else {
                setHeader(new StreamHeader(activity, session.getConfiguration().getHeaderStyle()));
            }
            toggleScrollListener(true);
        }
        // Called last, once the adapter, load more and header are in place.
        callbacks.onAdapterReady();
    }

    /**
     * set like click
     */
    @Override
    public void onLikeClick(View view, final StreamItem item) {
        // No tap on a like is acted on while the activity fails its authentication check.
        if (item == null || isReadOnlyActivity()) {
            return;
        }
        // The item is not changed yet; it waits until the result arrives. A like comes back as a
        // UserActivityRequest with this key, and an unlike as an ActionRequest; both end in
        // applyActivityAction, with isSuccessful true or false.
        final String key = UUID.randomUUID().toString();
        pendingLikes.put(key, item);
        if (item.isLiked) {
            BaseJob baseJob = new UnlikeActivityJob(ContentType.ACTIVITY, item.id, ActivityAction.LIKE, key);
            enqueueJob(baseJob);
        } else {
            BaseJob activityJob = new ActivityJob(ContentType.ACTIVITY, item.id, ActivityAction.LIKE, key);
            enqueueJob(activityJob);
        }
    }

    /**
     * set share click
     */
    @Override
    public void onShareClick(View view, StreamItem item) {
        // The same authentication check as for likes applies before anything is queued.
        if (item == null || isReadOnlyActivity()) {
            return;
        }
        // The item is stored before the share screen opens; onActivityResult then takes the oldest
        // pending share, which is why pendingShares keeps insertion order.
        String uuid = UUID.randomUUID().toString();
        pendingShares.put(uuid, item);
        String tags = ShareHelper.buildShareText(session.getShareSettings(), item.id, item.parentId, activity.getResources());
        // Items that cannot convert themselves get an empty WOYM of type 0 which the item then
        // fills.
        WOYM woym = item.toWoym(streamType);
        if (woym == null) {
            woym = new WOYM();
            woym.type = 0;
            item.toWoymEnd(woym, streamType);
        }
        // Share mode with one timeline entry, 0, and the item's category text is what
        // insertActivity later reads when the created share is added to the list.
        woym.timelines = new ArrayList<>();
        woym.timelines.add(0);
        woym.shareMode = true;
        woym.textSpanned = item.getCategorySpanned((UserActivity) item.mSource, getHelper());
        // isSharingAllowed is passed on, so the share flow knows whether in-app sharing is allowed
        // for this profile; the title joins user name and date, for example "Anna. 2 h".
        ShareHelper.share(activity, null, isSharingAllowed(),
                String.format("%s. %s", item.userName, item.date), item.comment, tags, item.getImageUrl(), (BaseModel) item.mSource, woym,
                item.id, null, ContentType.ACTIVITY, item.userName, item.userAvatar);

    }

    private boolean isSharingAllowed() {
        // Without settings the method returns false but keeps shareEnabled null, so a later call
        // tries again.
        if (shareEnabled == null) {
            if (settings == null) {
                return false;
            }
            shareEnabled = settings.isSharingEnabled();
        }
        return shareEnabled && isProfilePublic();
    }

    private boolean isProfilePublic() {
        // For example, a profile that is private at the first call keeps sharing off in this
        // controller even if it later becomes public.
        if (profilePublic == null) {
            profilePublic = session.getProfile().isPublic();
        }
        return profilePublic;
    }

    /**
     * enqueue comment
     */
    private void enqueueActivityComment(String comment, String id, ContentType type, String key) {
        // A plain text comment; comments with images go through ImageUploadService2 instead.
        BaseJob baseJob = ActivityJob.builder(key).contentType(type).action(ActivityAction.COMMENT).comment(comment).id(id).build();
        enqueueJob(baseJob);
    }

    /**
     * Set comment click listener
     */
    private CommentAndImageEditText.OnSendListener createCommentListener() {
        // The item stored as tag by showCommentInput decides what a send does: no tag is a root
        // comment on targetId, an item in edit mode is a patch of that item, and any other item
        // gets a reply.
        return new CommentAndImageEditText.SendListenerAdapter() {

            @Override
            public void onSend(String commentStr, Image image) {
                // Read at send time, so the target is whatever showCommentInput stored last.
                StreamItem item = (StreamItem) commentInput.getTag();
                String id;
                ContentType type;
                StreamItem clone;
                if (item == null) {
                    // a root comment on the stream target
                    id = targetId;
                    type = contentType;
                    clone = new StreamItem();
                } else if (item.editMode) {
                    // Only the parts that changed are sent; when neither text nor image changed,
                    // no job is queued and the input just closes.
                    boolean imageEqual = StringUtils.equalImages(item.image, image);
                    boolean commentEqual = StringUtils.equal(item.comment, commentStr);
                    if (!commentEqual || !imageEqual) {
                        // The original item is stored under the key, so onCreateActivityEvent can
                        // update it in place when the patch returns; the text on the item is
                        // updated now, before the server answers.
                        String key = UUID.randomUUID().toString();
                        pendingComments.put(key, item);
                        SerializableJobParams j = JobParamsFactory.create(ActivityJob.class, key).id(item.id).patch(true);
                        if (!commentEqual) {
                            item.comment = commentStr;
                            j.comment(commentStr);
                        }
                        if (!imageEqual) {
                            // A removed image clears it on the item and asks the server to drop
                            // the media; a new image goes to the upload service, which runs the
                            // patch job after the upload.
                            if (image == null) {
                                item.image = null;
                                j.removeMedia(true);
                            } else {
                                // the upload service runs the patch job after the image upload
                                j.cachedImageSize(streamAdapter.cachedImageWidth, streamAdapter.cachedImageHeight);
                                // The adapter's cached image size is sent with the patch job.
                                ImageUploadService2.create(key).image(image).job(j).start(activity);
                            }
                        }
                        // The patch is queued here unless a new image is being uploaded, because
                        // in that case the upload service starts it. For example, new text with
                        // the same image queues the job here, while a replaced image does not.
                        if (imageEqual || image == null) {
                            jobQueue.addJobInBackground(j.build());
                        }
                    }

                    clearInput();
                    return;
                } else {
                    id = item.id;
                    type = ContentType.ACTIVITY;
                    clone = new StreamItem(id, commentStr);
                }
                // A new comment gets its own key; applyActivityAction uses the stored clone to
                // tell a root comment (an empty clone) from a reply.
                String key = UUID.randomUUID().toString();
                pendingComments.put(key, clone);
                // An image comment is sent by the upload service with the item's post type; a
                // text-only comment goes straight into the job queue.
                if (image != null) {
                    ImageUploadService2.create(key).id(id).title(type.getValue()).image(image).description(commentStr).type(postTypeFor(item)).start(activity);
                } else {
                    enqueueActivityComment(commentStr, id, type, key);
                }
                clearInput();
            }

            private PostType postTypeFor(StreamItem item) {
                // A post type from the builder or from setTarget wins over the item; setTarget
                // never leaves postType null, so after it the switch is not reached.
                if (postType != null) {
                    return postType;
                }
                // For example, a reply to a STATUS item becomes PROFILE_STATUS_COMMENT, a reply to
                // a GLOBAL_STATUS item GLOBAL_STREAM_COMMENT, and anything else, including a root
                // comment, ACTIVITY_COMMENT.
                if (item == null || item.type == null) {
                    return PostType.ACTIVITY_COMMENT;
                }
                switch (item.type) {
                    case STATUS:
                        return PostType.PROFILE_STATUS_COMMENT;
                    case GLOBAL_STATUS:
                        return PostType.GLOBAL_STREAM_COMMENT;
                    default:
                        return PostType.ACTIVITY_COMMENT;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling hides the input's container but does not clear the text, unlike
                // onSendCancel.
                containerView.setVisibility(View.GONE);
                if (callbacks != null) callbacks.onCommentCancelled();
            }

            @Override
            public boolean onKeyboardOpen() {
                // Without callbacks the keyboard event is reported as not handled.
                if (callbacks != null) return callbacks.onKeyboardOpen();
                return false;
            }
        };
    }

    /**
     * set cancel click listener
     */
    private View.OnClickListener createClickListener() {
        // Used for the reply header's action button, so a tap on it drops the reply and closes the
        // input.
        return this::onSendCancel;
    }

    @Override
    public void onCommentClick(View view, StreamItem item) {
        // A screen may take over the tap; by default the post creator opens in mode 0 for this
        // stream type and target.
        if (callbacks.handleCommentClick(activity)) {
            return;
        }
        WOYMActivity.openWoymCreate(activity, 0, streamType, targetId);
    }

    /**
     * Opens the comment input for a root comment.
     *
     * @param view
     */
    private void onCommentAction(View view) {
        // Passing no item makes the next send a root comment on the stream's target.
        showCommentInput(view, null, false);
    }

    @Override
    public void onSaveClick(final StreamItem item) {
        if (item == null) {
            return;
        }
        // Saving sends the image sizes; removing does not. Both use sessionId, so onSavePostEvent
        // picks up the result.
        if (item.isSaved) {
            enqueueJob(new SavePostJob(item.id, 2, null, 1, 1, sessionId));
        } else {
            enqueueJob(new SavePostJob(item.id, 1, imageSizes, 1, 1, sessionId));
        }
    }

    @Override
    public void onAvatarClick(View view, final StreamItem item) {
        if (item == null) {
            return;
        }
        // Items whose source is a place open the gym screen, built from the item's name, id and
        // avatar, instead of a profile.
        if (item.isSourcePoi) {
            Poi gym = new Poi(item.userName, item.profileId);
            gym.setMedia(MediaContainer.getMedia(item.userAvatar, null, null));
            GymDetailsActivity.startFromPoi(activity, gym);
            return;
        }
        // A tap on one's own avatar does nothing.
        if (profileId != null && profileId.equals(item.profileId)) {
            return;
        }
        ProfileNavigator.openProfile(activity, item.createProfile(), profileId);
    }

    /**
     * Shows the item menu: edit and delete for own items, otherwise hide, report and block.
     */
    @Override
    public void onMenuClick(View view, StreamItem item) {
        if (item == null) {
            return;
        }
        // The menu entry ids are handled by onItemMenuSelected: 5 edits, 0 asks for delete, 1
        // hides, 2 enqueues ConnectToPeerJob and 4 blocks.
        PopupMenuHelper menu = new PopupMenuHelper(activity, view);
        String ownerId = item.profileId;
        // Ownership is checked against currentProfileId, the owner id from the builder, not
        // against the injected session.
        if (ownerId != null && ownerId.equals(currentProfileId)) {
            // Editing is left out for photo missions, shares and the five imported item types,
            // which cannot be edited; delete (id 0) is always offered to the owner.
            if (!ActivityType.PHOTOMISSION.equals(item.type) && !ActivityType.SHARE.equals(item.type)
                    && !StreamItemType.import_runtastic.equals(item.itemType)
                    && !StreamItemType.import_gfit.equals(item.itemType)
                    && !StreamItemType.import_hkit.equals(item.itemType)
                    && !StreamItemType.import_milon.equals(item.itemType)
                    && !StreamItemType.import_polar_sleep.equals(item.itemType)) {
                menu.addItem(5, activity.getString(2131952263), 2131231157);
            }
            menu.addItem(0, activity.getString(2131952187), 2131231144);
        } else if (isSharingAllowed()) {
            // Items of others offer ids 1, 2 and 4 when sharing is allowed, and only id 2
            // otherwise.
            menu.addItem(1, activity.getString(2131952570), 2131231205);
            menu.addItem(2, activity.getString(2131953471), 2131231318);
            menu.addItem(4, activity.getString(2131951850), 2131231061);
        } else {
            menu.addItem(2, activity.getString(2131953471), 2131231318);
        }
        menu.setOnItemClickListener(menuItem -> onItemMenuSelected(item, menuItem));
        menu.show();
    }

    @Override
    public boolean onImageClick(View view, StreamItem item) {
        // Returns true only for a missing item; every handled case returns false.
        if (item == null) {
            return true;
        }
        // An advertisement with a parent id opens a web view with the item's comment and parent
        // id.
        if (ActivityType.ADVERTISEMENT.equals(item.type) && !StringUtils2.isEmptyText(item.parentId)) {
            WebViewActivity.startForResult(activity, item.comment, item.parentId, null);
            return false;
        }
        if (item.isVideo()) {
            FullScreenPlayerActivity.startFullScreen(activity, item.getImage(imageSizes.imageSize), false);
            return false;
        }
        // A share of a news item goes to the news screen through onRouteItem.
        if (ActivityType.SHARE.equals(item.type)) {
            if (item.mTarget instanceof News) {
                onRouteItem(item, -1);
                return false;
            }
        }
        // The image view stays unclickable until the gallery returns its result, so repeated taps
        // cannot open it twice.
        view.setClickable(false);
        new GalleryResults.GalleryIntentBuilder(activity, 28, result -> view.setClickable(true))
                .withSocialOptions(GalleryActivity.SocialOptions.NONE).withImage(item.getImage(imageSizes.imageSize)).start();
        return false;
    }

    /**
     * Route the delete action from the item menu
     *
     * @param item
     */
    private void routeItemAction(StreamItem item) {
        // Imported items are never deleted: they are only hidden from the current stream through
        // setShowTarget; all other items are deleted.
        if (StreamItemType.import_runtastic.equals(item.itemType) || StreamItemType.import_gfit.equals(item.itemType) ||
                StreamItemType.import_hkit.equals(item.itemType) || StreamItemType.import_milon.equals(item.itemType)
                || StreamItemType.import_polar_sleep.equals(item.itemType)) {
            setShowTarget(item);
        } else {
            deleteItem(item);
        }
    }

    /**
     * Handle item menu click
     *
     * @param item
     * @return
     */
    private boolean onItemMenuSelected(final StreamItem item, MenuItem menu) {
        switch (menu.getItemId()) {
            case 1:
                // Hiding first fetches the activity under a new request id; onHidePostEvent
                // removes the item when the answer arrives.
                String requestId = UUID.randomUUID().toString();
                pendingOpens.put(requestId, item);
                GetActivityJob activityJob = new GetActivityJob(item.id, requestId);
                enqueueJob(activityJob);
                break;
            case 2:
                // Uses sessionId, so its result reaches onReportPostEvent.
                ConnectToPeerJob.enqueue(activity, item.id, 0, jobQueue, sessionId);
                break;
            case 5:
                // Comments are edited inline in the comment input; other items open the post
                // editor.
                if (item.isComment) {
                    showCommentInput(null, item, true);

                    break;
                }
                // In stream type 7 the screen returns the item id to its caller and closes;
                // onActivityResult with request code 243 then opens the editor for that id.
                if (streamType == 7) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_RESULT", item.id);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    WOYM woym = item.toWoym(streamType);
                    WOYMActivity.openWoymEditor(activity, woym);
                }
                break;
            case 0:
                // Nothing is deleted until the user confirms.
                ConfirmationDialogFragment.showConfirmation(activity, R.string.confirm_delete_item, 0,
                        () -> routeItemAction(item));
                break;
            case 4:
                // Uses sessionId, so onBlockUserEvent reloads the first page when the block is
                // done.
                BlockUserJob baseJob = new BlockUserJob(item.profileId, sessionId);
                enqueueJob(baseJob);
                break;
        }
        // Always false, whichever entry was chosen.
        return false;
    }

    private boolean onRouteItem(StreamItem streamItem, int adapterPosition) {
        // Returns true when a screen was opened; a null item counts as handled.
        if (streamItem == null) {
            return true;
        }
        // Activity targets of the five types shown open the detail screen with the comments loaded
        // for the given position; any other type, or a missing type, opens nothing.
        if (streamItem.mTarget instanceof UserActivity) {
            ActivityType type = ((UserActivity) streamItem.mTarget).getActivityType();
            if (type == null) {
                return false;
            }
            switch (type) {
                case STATUS:
                case GLOBAL_STATUS:
                case MEAL:
                case WORKOUT:
                case COMMENT:
                    WOYMDetailActivity.Builder b = new WOYMDetailActivity.Builder(activity).withItem(streamItem)
                            .withComments(streamAdapter.getComments(adapterPosition, streamItem));
                    b.launch();
                    return true;
            }
        } else if (streamItem.mTarget instanceof Poi) {
            GymDetailsActivity.startFromPoi(activity, (Poi) streamItem.mTarget);
            return true;
        } else if (streamItem.mTarget instanceof News) {
            News news = (News) streamItem.mTarget;
            String[] sections = news.getSections();
            // The first section decides: workout of the day and offer news open nothing, while
            // articles, events, other sections and news without sections open the magazine screen.
            if (!StringUtils2.isEmptyArray(sections) && sections[0].equals(ContentKind.workout_of_day.getValue())) {
                return false;
            } else if (!StringUtils2.isEmptyArray(sections) && sections[0].equals(ContentKind.article.getValue())) {
                ActivityNavigator.openMagazineDetails(activity, news);
                return true;
            } else if (!StringUtils2.isEmptyArray(sections) && sections[0].equals(ContentKind.event.getValue())) {
                ActivityNavigator.openMagazineDetails(activity, news);
                return true;
            } else if (!StringUtils2.isEmptyArray(sections) && sections[0].equals(ContentKind.offer.getValue())) {
                return false;
            } else {
                ActivityNavigator.openMagazineDetails(activity, news);
                return true;
            }
        } else if (streamItem.mTarget instanceof Course) {
            ActivityNavigator.openCourseDetails(activity, (Course) streamItem.mTarget);
            return true;
        } else if (streamItem.mTarget instanceof Photomission) {
            PhotomissionNavigator.openPhotomission(activity, (Photomission) streamItem.mTarget);
            return true;
        }
        return false;
    }

    /**
     * Deletes the item
     *
     * @param item
     */
    private void deleteItem(final StreamItem item) {
        // A missing item is ignored.
        if (item == null) {
            return;
        }
        // The callbacks may take over the delete; they get the same fixed request id the job would
        // use.
        if (callbacks.handleDelete(item, "Delete_Global")) {
            return;
        }
        // The fixed "Delete_Global" id routes the result into onDeleteActivityEvent, which removes
        // the item by id, comment flag and comment level.
        BaseRequestBuilder builder = UnlikeActivityJob.builder("Delete_Global").contentType(ContentType.ACTIVITY)
                .isComment(item.isComment).commentLevel(item.commentLevel).id(item.id);
        builder.params(builder);
        enqueueJob(builder.build());
    }

    /**
     * Patches a single field of the activity.
     */
    private void updateActivityField(String id, String key, Object value) {
        // The body holds one name/value pair as JSON, for example the name "exclude_from_timeline"
        // with the value true.
        NameValuePair[] pairs = {NameValuePair.of(key, value)};
        // Created once and then reused, so each field patch shares the same request id.
        if (activityJobId == null) {
            activityJobId = UUID.randomUUID().toString();
        }
        jobQueue.addJobInBackground(ActivityJob.builder(activityJobId).id(id).body(RequestUtils.toJsonBody(pairs)).build());
    }

    /**
     * Hides the imported item from the current stream
     *
     * @param item
     */
    private void setShowTarget(final StreamItem item) {
        // Stream type 7 uses defaultStreamType. For example, 7 opened from stream 2 sets
        // "show_target/poi_stream" to false.
        int uType = streamType;
        if (uType == 7) {
            uType = defaultStreamType;
        }
        // Each stream type clears its own show_target flag, except type 1, which sets the timeline
        // exclusion flag to true; other types send nothing.
        switch (uType) {
            case 0:
                updateActivityField(item.id, "show_target/global_stream", Boolean.FALSE);
                break;
            case 1:
                updateActivityField(item.id, "exclude_from_timeline", Boolean.TRUE);
                break;
            case 2:
                updateActivityField(item.id, "show_target/poi_stream", Boolean.FALSE);
                break;
            case 3:
                updateActivityField(item.id, "show_target/project_stream", Boolean.FALSE);
                break;
            case 10:
                updateActivityField(item.id, "show_target/ailean_stream", Boolean.FALSE);
                break;
            case 11:
                updateActivityField(item.id, "show_target/professional_stream", Boolean.FALSE);
                break;
            default:
                return;
        }
    }

    /**
     * ui flow of comment
     *
     * @param view
     * @param item null for root comment
     */
    @Override
    public void showCommentInput(View view, StreamItem item, boolean edit) {
        // Does nothing while the activity fails its authentication check or when no input views
        // exist.
        if (isReadOnlyActivity() || containerView == null || commentInput == null) {
            return;
        }
        // Edit mode fills the input with the item's text and image; onSend then sends a patch
        // instead of a new comment.
        if (edit && item != null) {
            item.editMode = true;
            commentInput.setText(item.comment);
            commentInput.setImage(item.image);
            hideActionButtons();
        } else if (item == null || !item.isComment) {
            hideActionButtons();
        } else {
            // Only replies to a comment show the action button and the "answer x" label with the
            // user name in bold. The name is HTML-escaped before Html.fromHtml, so markup in a
            // name is shown as text; String.valueOf turns a missing name into "null".
            if (actionButton != null) {
                actionButton.setVisibility(View.VISIBLE);
            }
            if (actionLabel != null) {
                actionLabel.setVisibility(View.VISIBLE);
                actionLabel.setText(Html.fromHtml(String.format(activity.getString(R.string.answer_x),
                        " <b>" + TextUtils.htmlEncode(String.valueOf(item.userName)) + "</b>")));
            }
        }
        containerView.setVisibility(View.VISIBLE);
        // The tag is what onSend reads to pick the comment target, so it must be set before the
        // user can send.
        commentInput.setTag(item);
        if (callbacks != null) callbacks.onCommentInputShown();
        commentInput.showKeyboard();
    }

    /**
     * Each view is optional, depending on the layout that was searched.
     */
    private void hideActionButtons() {
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
        if (actionLabel != null) {
            actionLabel.setVisibility(View.GONE);
        }
    }

    private void clearInput() {
        // Runs after a send; the input is cleared at once, without waiting for the server.
        containerView.setVisibility(View.GONE);
        commentInput.clear();
        if (callbacks != null) callbacks.onCommentSent();
    }

    /**
     * Call this to hide comment input
     */
    private void onSendCancel(View view) {
        // Unlike the listener's onCancel, this also clears the typed text.
        containerView.setVisibility(View.GONE);
        commentInput.clear();
        if (callbacks != null) callbacks.onCommentCancelled();
    }

    /**
     * This is used to hide comment input
     *
     * @return
     */
    public boolean hideCommentInput() {
        // Always returns false, so onOptionsItemSelected never consumes the Home press and the
        // activity still handles it.
        if (commentInput != null) {
            if (commentInput.getVisibility() == View.VISIBLE) {
                commentInput.close();
            }
        }
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Home/Up item is handled; every other item id returns false.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                return hideCommentInput();
        }
        return false;
    }

    @Override
    public void onUploadClick(final StreamItem item) {

        if (isReadOnlyActivity()) {
            return;
        }

        // The map is created before the mission check, so it exists even when the item has no
        // mission.
        if (pendingPhotomissions == null) {
            pendingPhotomissions = new HashMap<>();
        }
        // The item's target must be a Photomission; any other type throws a ClassCastException
        // here.
        Photomission mission = (Photomission) item.mTarget;
        if (mission == null) {
            return;
        }

        // The key ties the upload to the mission; when the created activity comes back with it,
        // applyActivityAction adds the new entry as a photo mission item.
        String uuid = UUID.randomUUID().toString();

        pendingPhotomissions.put(uuid, mission);

        // The dialog offers only the media kinds the mission allows.
        BaseImageUploadDialogFragment.MediaUploadParams params = BaseImageUploadDialogFragment.create(fragmentManager, uuid)
                .id(mission.getId()).configuration(session.getConfiguration()).showImages(mission.is_image_allowed)
                .showVideo(mission.is_video_allowed)
                .type(PostType.PHOTOMISSION).videoType(VideoUploadService.Type.PHOTOMISSION);
        // Missions without a sub project are tagged "global"; others use the current project's
        // tag, so a current project must exist in the session.
        if (mission.sub_project == null) {
            params.tag("global");
        } else {
            params.tag(session.getCurrentProject().getTag());
        }
        params.show();
    }

    @Override
    public void onOpenPhotomission(StreamItem streamItem) {
        // The target is cast without a check; the adapter is expected to call this only for photo
        // mission items.
        PhotomissionNavigator.openPhotomission(activity, (Photomission) streamItem.mTarget);
    }

    @Override
    public void onItemDismissed(StreamItem item) {
        // Nothing is forwarded for a missing item.
        if (item == null || callbacks == null) {
            return;
        }
        callbacks.onItemDismissed(item);
    }

    @Override
    public void onListHeightChanged(int height) {
        // the list only grows
        if (height > maxListHeight) {
            // For example, reports of 800 and then 600 leave the list 800 high; the callbacks are
            // told even when the height did not change.
            maxListHeight = height;
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            lp.height = height;
            recyclerView.setLayoutParams(lp);
        }
        callbacks.onHeightChanged();
    }

    /**
     * Handle item click
     *
     * @param view
     * @param streamItem
     * @return
     */
    @Override
    public boolean onItemClick(View view, final StreamItem streamItem, int adapterPosition) {
        if (streamItem == null) {
            // a header row (HeaderFeedAdapter's filler) opens the page's create hook
            if (callbacks != null) callbacks.handleCommentClick(activity);
            return true;
        }
        // The screen's callbacks get the first chance; by default handleItemClick asks
        // onTouchItem, which returns false.
        if (callbacks != null) {
            if (callbacks.handleItemClick(view, streamItem, adapterPosition)) {
                return true;
            }
        }
        // A tap that expands or collapses long text is used up by the text view and opens nothing.
        if (view instanceof ExpandableTextView) {
            if (((ExpandableTextView) view).consumeClick()) {
                return true;
            }
        }

        // Livestream items open the livestream screen with the source object of their target.
        if (streamItem.isSourceLivestream) {
            LivestreamDetailActivity.openLivestream(activity, (Livestream) ((BaseModel) streamItem.mTarget).source_object, false);
            return true;
        }
        if (streamItem.type == null) {
            return false;
        }
        switch (streamItem.type) {
            case STATUS:
            case GLOBAL_STATUS:
            case MEAL:
            case WORKOUT:
            case COMMENT:
            case PHOTOMISSION:
                // Items with children open the detail screen with the children shown and their
                // comments loaded; inside MainActivity the toolbar title's text size is passed
                // along, else 0.
                if (!StringUtils2.isEmpty(streamItem.childs)) {
                    float textSize = 0.0f;
                    if (activity instanceof MainActivity) {
                        View tv = activity.findViewById(R.id.toolbar_title);
                        if (tv instanceof TextView) {
                            textSize = ((TextView) tv).getTextSize();
                        }
                    }
                    new WOYMDetailActivity.Builder(activity)
                            .withSource(sessionId, itemCache, streamItem)
                            .loadComments()
                            .withStreamType(streamType)
                            .showChildren()
                            .withPhotoMissionType(PhotoMissionType.dailies)
                            .withTextSize(textSize)
                            .launch();
                } else {
                    // Items without children take the plain detail path, which may reuse comments
                    // the list already has.
                    openDetail(streamItem, adapterPosition);
                }
                return true;
            // Shares open their target; the result of onRouteItem is returned as is.
            case SHARE:
                return onRouteItem(streamItem, adapterPosition);
            // Routines open their own detail screen, which returns whether it opened.
            case ROUTINE_REMINDER:
            case ROUTINE:
                return ActivityNavigator.openRoutinePostDetail(activity, (Routine) streamItem.mSource, streamItem.image, streamItem.commentLevel);
        }
        return false;
    }

    /**
     * Handles click on an item in the list.
     *
     * @param streamItem the selected item
     * @param adapterPosition the adapterPosition of the clicked item
     */
    public void openDetail(StreamItem streamItem, int adapterPosition) {
        if (streamItem == null) {
            return;
        }
        // A photo mission whose detail page is allowed opens the mission screen instead of the
        // post detail.
        if (streamItem.type == ActivityType.PHOTOMISSION && ((Photomission) streamItem.mTarget).detailPageAllowed) {
            PhotomissionNavigator.openPhotomission(activity, (Photomission) streamItem.mTarget);
            return;
        }
        // The detail screen gets this stream's session id and item cache; onActivityResult later
        // reads the cache under that id to replace the edited item.
        WOYMDetailActivity.Builder builder = new WOYMDetailActivity.Builder(activity)
                .withSource(sessionId, itemCache, streamItem);
        // A single-view adapter shows the item alone; otherwise comments only matter when the item
        // has any.
        if (this.streamAdapter.singleView) {
            builder.showSingle();
        } else if (streamItem.commentsCount > 0) {
            ArrayList<StreamItem> comments = this.streamAdapter.getComments(adapterPosition, streamItem);
            // Comments already in the list are passed on; when there are none, the detail screen
            // is asked to load them.
            if (StringUtils2.isEmpty(comments)) {
                // no comments loaded yet, let the detail screen load them
                if (streamItem.comments == null || streamItem.comments.size() != streamItem.commentsCount) {
                    // For example, with commentsCount 3 and the item already holding 3 comments,
                    // nothing is loaded.
                    builder.loadComments();
                }
            } else {
                builder.withComments(comments);
            }
        }
        builder.launch();
    }

    /**
     * Handles callback from intent call
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results go to the oldest pending share; with none pending the result is ignored.
        if (requestCode == ShareHelper.REQUEST_SHARE) {
            if (StringUtils2.isEmptyMap(pendingShares)) {
                return false;
            }
            Map.Entry<String, StreamItem> next = pendingShares.entrySet().iterator().next();
            StreamItem item = next.getValue();
            // When sharing has since been turned off, the pending entry is dropped and the result
            // is ignored.
            if (!isSharingAllowed()) {
                pendingShares.remove(next.getKey());
                return false;
            }
            int enqueued = ShareHelper.handleShareResult(activity, session, eventBus, requestCode, data,
                    ContentType.ACTIVITY, item.id, next.getKey(), jobQueue);
            // A result of 1 keeps the entry, because a job was queued whose answer runs through
            // applyActivityAction; any other result drops it.
            if (enqueued != 1) {
                pendingShares.remove(next.getKey());
            }
            // A result of 2 counts the share at once, so sharesCount 4 becomes 5 and the row is
            // redrawn.
            if (enqueued == 2) {
                item.isShared = true;
                item.sharesCount++;
                item.setCommentsSharesCount();
                adapter.notifyItemUpdated(item);
            }
        }
        else if (requestCode == 243) {
            // Code 243 is the answer of a screen opened as in case 5 with stream type 7: an OK
            // result with an item id opens the editor for that item and returns true.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String id = data.getStringExtra("EXTRA_RESULT");
                if (!StringUtils2.isEmptyText(id)) {
                    StreamItem item = streamAdapter.findById(id);
                    if (item != null) {
                        WOYM woym = item.toWoym(streamType);
                        WOYMActivity.openWoymEditor(activity, woym);
                        return true;
                    }
                }
            } else {
                // Any other result puts back the item the detail screen left in the cache under
                // this stream's session id.
                StreamItem item = (StreamItem) itemCache.get(sessionId);
                if (item != null) {
                    this.streamAdapter.replaceItem(item.id, item);
                }
            }
        }
        return false;
    }

    public boolean updateTargetId(String target) {
        // Returns whether the target changed, so the caller can decide to reload.
        if (!StringUtils.equal(targetId, target)) {
            targetId = target;
            return true;
        }
        return false;
    }

    public void setTarget(ContentType contentType, String targetId, PostType postType) {
        this.targetId = targetId;
        this.contentType = contentType;
        // A null post type becomes ACTIVITY_COMMENT, so postTypeFor never falls back to the item's
        // type after this call.
        if (postType == null) {
            this.postType = PostType.ACTIVITY_COMMENT;
            return;
        }
        this.postType = postType;
    }

    /**
     * Request to reload first page
     */
    public void reloadFirstPage() {
        // Does not reset the adapter; the first page takes the place of the old data as addPage
        // decides.
        loadPage(1, false);
    }

    public void clearStream() {
        if (streamAdapter != null) streamAdapter.clear();
    }

    /**
     * @param page 1 to reload  first page
     */
    public void loadPage(int page, boolean force) {
        // EndlessScroller decides whether the page may be loaded, for example not while another
        // load runs.
        if (!adapter.canLoadPage(page)) return;
        // A forced load clears the adapter before the job is queued.
        if (force) {
            streamAdapter.reset();
        }
        // The callbacks build the job; it carries sessionId, so its result is accepted only by
        // this controller.
        enqueueJob(callbacks.getLoadDataJob(false, sessionId, contentType, targetId, imageSizes, page, pageSize));
    }

    /**
     * Loads the comments of the given items that have any.
     */
    private void loadCommentsForItems(List<StreamItem> list) {
        // No comment requests are made in grid mode.
        if (gridMode) {
            return;
        }
        if (StringUtils2.isEmpty(list)) {
            return;
        }
        ArrayList<String> idsToLoadComments = new ArrayList<>();
        for (StreamItem si : list) {
            // Only items with at least one comment are asked for, and all of them go in one
            // request.
            if (si.commentsCount > 0) {
                idsToLoadComments.add(si.id);
            }
        }
        loadCommentsForIds(idsToLoadComments);
    }

    public void loadCommentCounts(List<UserActivity> list) {
        // The same as loadCommentsForItems, but for raw activities from a load result.
        if (gridMode) {
            return;
        }
        if (StringUtils2.isEmpty(list)) {
            return;
        }
        ArrayList<String> idsToLoadComments = new ArrayList<>();
        for (UserActivity a : list) {
            if (a.getCommentCount() > 0) {
                idsToLoadComments.add(a.getId());
            }
        }
        loadCommentsForIds(idsToLoadComments);
    }

    private void loadCommentsForIds(ArrayList<String> ids) {
        // An empty id list queues no job; the answer arrives as StreamMapRequest and fills the
        // adapter's comments map.
        if (!ids.isEmpty()) {
            enqueueJob(new StatusCommentsJob(ids, imageSizes.imageSize, imageSizes.thumbSize, sessionId));
        }
    }

    private boolean isReadOnlyActivity() {
        // Only BaseBindingActivity screens can be read-only: they are when ensureAuthenticated
        // returns false.
        if (activity instanceof BaseBindingActivity) {
            return !((BaseBindingActivity) activity).ensureAuthenticated();
        }
        return false;
    }

    public void setItems(List<StreamItem> streamItems, boolean includeOwner) {
        if (streamAdapter != null) {
            // Ignored after release, when the adapter is gone.
            streamAdapter.setItems(streamItems, includeOwner);
        }
    }

    /**
     * Sets {@link #dataChanged} on any change of the adapter data.
     */
    /** Notes changes of the list from now on (the detail screen reports them to its caller). */
    public void registerChangeObserver() {
        // Each call registers one more observer; there is no way to remove it from here.
        trackDataChanges();
    }

    public void trackDataChanges() {
        // Every kind of change sets the flag, whether items were changed, inserted, moved or
        // removed.
        streamAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged = true;
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (adapter != null) {
            // Ignored until setupAdapter has created the scroller.
            adapter.setLayoutManager(manager);
        }
    }

    public void bindSendListener(View boundView) {
        // Safe to call again: each call installs a new send listener and sets up the input against
        // the given root.
        if (commentInput != null) {
            if (session.getConfiguration().hasCustomColors()) {
                commentInput.setAccentColor(session.getConfiguration().getAccentColor());
            }
            // The accent color applies only when the configuration has custom colors; otherwise
            // the input keeps its own.
            commentInput.setup(boundView, session.getConfiguration());
            commentInput.setOnSendClickListener(createCommentListener());
            if (actionButton != null) {
                actionButton.setOnClickListener(createClickListener());
            }
        }
    }

    public void bindViews(ViewGroup containerView, ImageButton actionButton, TextView actionLabel, CommentAndImageEditText commentInput) {
        // Swaps in views after construction, for example when a page's input is created later, and
        // wires them to this stream's root.
        this.actionButton = actionButton;
        this.actionLabel = actionLabel;
        this.commentInput = commentInput;
        this.containerView = containerView;
        bindSendListener(rootView);
    }

    public void setCommentsMap(HashMap<String, ArrayList<StreamItem>> commentsMap) {
        // Replaces the adapter's comments with the loaded map, keyed by activity id.
        streamAdapter.setComments(commentsMap);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        if (streamAdapter != null) {
            // Ignored after release.
            streamAdapter.setSwipeEnabled(swipeEnabled);
        }
    }

    /**
     * The stream's page is shown (again): the comment input, which the screen's pages share, is bound
     * to this stream and its root, even when the root did not move.
     */
    public void setRootView(View view) {
        // Views that are not a ViewGroup are ignored and the old root stays.
        if (view instanceof ViewGroup) {
            rootView = (ViewGroup) view;
            bindSendListener(rootView);
        }
    }

    private boolean visible = true;

    /** The stream's page is shown (true) or hidden. */
    public void setVisible(boolean visible) {
        // Only stored here.
        this.visible = visible;
    }

    /** The signed-in session changed (e.g. after an edit): the rows take its state. */
    public void updateSession(SessionState session) {
        // Passes the new session to the adapter, which takes it over for its rows.
        setFilter(session);
    }

    public void setFilter(SessionState session) {
        if (streamAdapter != null) {
            streamAdapter.updateSession(session);
        }
    }

    public boolean canLoadMore() {
        // False while a page is loading or when load more was turned off.
        return !adapter.isLoading() && adapter.loadMoreEnabled;
    }

    public void toggleScrollListener(boolean enabled) {
        // Turning it off removes the listener and stops the adapter's tracking of visible rows.
        if (!enabled && recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            streamAdapter.stopTracking();
            return;
        }
        // For a linear layout manager, the listener is built once and reused. Autoplay and prepend
        // behaviour are taken from the adapter at that moment.
        if (scrollListener == null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // A staggered grid gets no listener, so only the adapter's own tracking starts.
            scrollListener = new VisibleItemsScrollListener(activity, (LinearLayoutManager) recyclerView.getLayoutManager(),
                    streamAdapter != null && streamAdapter.videoAutoplay, streamAdapter != null && streamAdapter.prependsItems);
        }
        if (recyclerView != null && scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        // Tracking of visible rows starts only on enable, after the listener is attached.
        if (enabled && streamAdapter != null) {
            streamAdapter.startTracking(recyclerView);
        }
    }

    public void setHeader(StreamHeader header) {
        // Ignored after release.
        if (streamAdapter == null) {
            return;
        }
        streamAdapter.setHeader(header);
    }

    public void onDestroy() {
        // Treated as the app finishing, so the adapter releases everything.
        release(true);
    }

    public void destroy() {
        onDestroy();
    }

    public void release(boolean appFinishing) {
        // unregister lifecycle watcher
        if (activity != null) activity.getLifecycle().removeObserver(this);

        // The subscriber and bus are dropped only when the subscriber is still registered; once
        // they are null, the guard in onStateChanged skips every later lifecycle event.
        if (eventBus != null && eventSubscriber != null) {
            if (eventSubscriber != null && eventBus.isRegistered(eventSubscriber)) {
                eventBus.unregister(eventSubscriber);
                eventSubscriber = null;
                eventBus = null;
            }
        }
        // The adapter is released and dropped; isEmpty and the null checks elsewhere then treat
        // the stream as empty.
        if (streamAdapter != null) {
            streamAdapter.release(appFinishing);
            streamAdapter = null;
        }
        // Drops this stream's entry from the item cache that the detail screen shares.
        itemCache.remove(sessionId);
        commentInput = null;
        // With activity null, the default isAttached returns false, so a page that arrives late is
        // dropped.
        activity = null;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Nothing happens after release, when the bus reference is gone.
        if (eventBus != null && eventSubscriber != null) {
            // While stopped, results of this stream are not received; only the sticky
            // CreateStatusEvent is delivered once the subscriber is registered again.
            if (event.equals(Lifecycle.Event.ON_STOP)) {
                callbacks.onStop();
                eventBus.unregister(eventSubscriber);
            } else if (event.equals(Lifecycle.Event.ON_START)) {
                callbacks.onStart();
                // The check avoids registering twice when ON_START follows the registration in
                // initialize.
                if (!eventBus.isRegistered(eventSubscriber)) {
                    eventBus.register(eventSubscriber);
                }
            } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                // Pausing stops any fling, so rows are not tracked while the screen is hidden.
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                }
            } else if (event.equals(Lifecycle.Event.ON_RESUME)) {
                callbacks.onResume();
            }
        }
    }

    public ResourceHelper getHelper() {
        // Created on first use against the current activity.
        if (resourceHelper == null) {
            resourceHelper = new ResourceHelper(activity);
        }
        return resourceHelper;
    }

    /**
     * Validates and applies the action to the item.
     *
     * @param actionType   like/share/comment
     * @param isSuccessful true to add, false to remove
     * @param isValid      false if the request failed
     */
    protected void applyActivityAction(ActivityAction actionType, boolean isSuccessful, boolean isValid,
                                       String rid, UserActivity userActivity, StreamItem item) {
        // A success adds one and an undo removes one; for example an unlike of an item with 5
        // likes leaves 4.
        int countInc = isSuccessful ? 1 : -1;
        switch (actionType) {
            case LIKE:
                // The item comes from the pending likes, not from the parameter, and the entry is
                // removed even when the request failed.
                item = pendingLikes.remove(rid);
                if (item != null && isValid) {
                    item.isLiked = isSuccessful;

                    item.likes += countInc;
                    // When the item's image is the activity itself (same id), the image's like
                    // count follows the item's.
                    if (item.image != null && item.image.id != null && item.image.id.equals(item.id))
                        item.image.likeCount = item.likes;

                    streamAdapter.refreshItem(item);
                }
                break;
            case SHARE:
                // Shares count the same way as likes and redraw the item through the scroller.
                item = pendingShares.remove(rid);
                if (item != null && isValid) {
                    item.isShared = isSuccessful;
                    item.sharesCount += countInc;
                    item.setCommentsSharesCount();
                    adapter.notifyItemUpdated(item);
                }
                break;
            case COMMENT:
                // Comments use the item passed in, which comes from pendingComments; the new
                // comment is marked as having its comments loaded, so it does not request them.
                if (isValid) {
                    StreamItem comment = new StreamItem(userActivity, (UserProfile) session.getProfile(), currentUser, true, imageSizes, getHelper());
                    comment.commentsLoaded = true;
                    callbacks.onItemAdded(comment);
                    // An empty clone marks a root comment, which becomes a new top-level item;
                    // otherwise the comment goes under its parent.
                    if (item == null || item.isEmpty()) {
                        streamAdapter.addItem(comment, true);
                    } else {
                        streamAdapter.addComment(item, comment, isSuccessful);
                    }
                }
                break;
            case ATTEND:
                // Any photo mission result first drops its key, whether or not the upload
                // succeeded.
                Photomission mission = pendingPhotomissions.remove(rid);
                if (isValid) {
                    // The new entry is shown as a photo mission item with the mission as its
                    // target.
                    item = new StreamItem(userActivity, (UserProfile) session.getProfile(), currentUser, false, imageSizes, getHelper());
                    item.type = ActivityType.PHOTOMISSION;
                    item.mTarget = mission;
                    callbacks.onItemAdded(item);
                    streamAdapter.addItem(item, true);
                }
                break;
        }
    }

    private void insertActivity(UserActivity activity, WOYM woym) {
        // A share whose activity has no references gets the shared object as its target, so the
        // new item can show what was shared.
        if (woym != null && woym.shareSource instanceof BaseModel && activity.references == null) {
            activity.references = new References();
            activity.references.target = (BaseModel) woym.shareSource;
        }
        // Items made from the user's own posts take the session profile as owner.
        StreamItem item = new StreamItem(activity, (UserProfile) session.getProfile(), currentUser, false, imageSizes, getHelper());
        item.fillCategory(getHelper());
        if (woym != null) {
            // A share shows the first shared image and the category text; a post shows its
            // formatted text and keeps the post's tags only when the activity came back without
            // any.
            if (woym.shareMode) {
                if (!StringUtils2.isEmpty(woym.images)) {
                    item.image = woym.images.get(0);
                }
                item.categorySpanned = woym.textSpanned;
            } else {
                CharSequence textSpanned = woym.textSpanned;
                if (textSpanned != null) {
                    item.commentSpanned = textSpanned;
                }
                if (StringUtils2.isEmpty(item.tags) && !StringUtils2.isEmpty(woym.tags)) {
                    item.tags = woym.tags;
                }
            }
        }
        streamAdapter.addItem(item, true);
    }

    public void addActivity(UserActivity activity, WOYM woym) {
        // A local copy, so a release between the checks below cannot make it null partway.
        StreamAdapter streamAdapter = this.streamAdapter;
        if (streamAdapter != null) {
            // Type 4 reloads the first page instead of changing the list locally.
            if (woym != null && woym.type == 4) {
                reloadFirstPage();
                return;
            }
            // New posts are inserted; existing ones are updated, or removed when no activity came
            // back.
            if (woym == null || !woym.exists) {
                insertActivity(activity, woym);
                return;
            }
            if (activity == null) {
                streamAdapter.removeById(woym.activityId);
                return;
            }
            // An existing post that is not in this list is inserted instead; the resource helper
            // is passed only for types other than 0.
            if (!streamAdapter.updateFromWoym(activity, woym, woym.type == 0 ? null : getHelper())) {
                insertActivity(activity, woym);
            }
        }
    }

    /**
     * @return true if loading of more pages is enabled
     */
    public boolean isLoadMoreEnabled() {
        // False before the scroller exists.
        if (adapter == null) return false;
        return adapter.loadMoreEnabled;
    }

    public boolean isEmpty() {
        // A released controller counts as empty.
        if (streamAdapter == null) return true;
        return streamAdapter.isEmpty();
    }

    public StreamAdapter getStreamAdapter() {
        return streamAdapter;
    }

    public void enableLoadMore(int initialPage, boolean load) {
        // Each load-more request loads the given page through loadPage, without a reset.
        adapter.setOnLoadMoreListener(2, this::loadPageAt);
        adapter.setInitialPage(initialPage);
        // The flag is also read by canLoadMore and isLoadMoreEnabled.
        adapter.loadMoreEnabled = load;
    }

    public void highlightItem(String itemRequestId, boolean popKeyboard) {
        // Unknown ids do nothing.
        int pos = streamAdapter.indexOfId(itemRequestId);
        if (pos < 0) return;
        StreamItem item = streamAdapter.getItem(pos);
        if (item == null) return;
        // With the keyboard requested, the blink waits until the keyboard is visible, and the
        // input opens as a reply to that item.
        if (popKeyboard) {
            UiUtils.onKeyboardVisible(containerView, () -> blinkItemAt(pos, item));
            showCommentInput(null, item, false);
        } else {
            blinkItem(pos, item);
        }
    }

    private void loadPageAt(int page) {
        loadPage(page, false);
    }

    private void refreshStream() {
        // A pull is ignored while the callbacks report loading; the spinner is then left to the
        // running load.
        if (!callbacks.isLoading()) {
            loadPage(1, false);
        }
    }

    private void blinkItemAt(int pos, final StreamItem item) {
        blinkItem(pos, item);
    }

    /**
     * @param pos position to blink at
     * @param si  the item to set blink with
     */
    private void blinkItem(int pos, final StreamItem si) {
        if (si == null) return;
        // The row is scrolled into view first; the blink flag is set in the updater, and the null
        // check covers a release before it runs.
        adapter.scrollToItem(pos, new FieldViewAdapter.ItemUpdater(activity) {
            @Override
            protected void onUpdate() {
                super.onUpdate();
                if (streamAdapter != null) {
                    si.pendingBlink = true;
                    streamAdapter.notifyItemChanged(pos);
                }
            }
        });
    }

    private boolean showError(String message, Integer code, boolean authError) {
        // EventErrorHandler builds the text; an empty text means there is nothing to show.
        String text = EventErrorHandler.getErrorMessage(activity, message, code, authError);
        if (!StringUtils2.isEmptyText(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private boolean showEventError(BaseRequest<?> event) {
        // The result feeds isValid in the action handlers: a shown error means the action is not
        // applied.
        return showError(event.errorMessage, event.errorCode, event.isAuthError());
    }

    private void stopRefreshing() {
        // Also signals onRefresh, which StreamCallbacks documents as the arrival of an answer.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (callbacks != null) callbacks.onRefresh();
    }

    /**
     * @return true if the event belongs to another request or carried an error
     */
    /** The items the screen lets through (StreamCallbacks.isItemBlocked). */
    private List<StreamItem> withoutBlocked(List<StreamItem> items) {
        // A null list passes through unchanged; otherwise a new list without the items the
        // callbacks block for the viewer is returned.
        if (items == null) return null;
        List<StreamItem> shown = new ArrayList<>();
        for (StreamItem item : items) {
            if (!callbacks.isItemBlocked(item, currentProfileId)) shown.add(item);
        }
        return shown;
    }

    private boolean handleEventResult(BaseRequest<?> event, String requestId) {
        // Events of other requests return true at once and leave the spinner alone.
        if (EventErrorHandler.isOtherRequest(event, requestId)) {
            return true;
        }
        // For this stream's events the spinner always stops; the result is true only when an error
        // was shown. For example, an error toast returns true and the page is not added.
        boolean shown = showError(event.errorMessage, event.errorCode, event.isAuthError());
        stopRefreshing();
        return shown;
    }

    /**
     * Tracks a media view of the item at {@code pos} in the photo challenge streams.
     *
     * @param pos
     */
    private void highlightItemAt(int pos) {
        // Only the two photo challenge streams send tracking events.
        if (photoMissionType == PhotoMissionType.photochallenge_dailies ||
                photoMissionType == PhotoMissionType.photomissions) {
            // The view holder may be null when the row is off screen; the adapter gets the
            // position as well to find the item.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(pos);
            StreamItem item = streamAdapter.getItemAt(viewHolder, pos);
            // Only rows with an image are tracked, with the image's target id, comment and like
            // counts and owner id.
            if (item != null && item.image != null) {
                ProfileTracker.track(new CallConfig("challenge_media_view",
                        null, new BundleUtils.Builder().put("id", item.image.targetId).putCount("comments_count", item.image.commentCount).putCount("likes_count", item.image.likeCount).put("user_id", item.image.ownerUserId).build()));
            }
        }
    }

    /**
     * Default hooks of the stream; screens subclass it and pass it through
     * StreamBuilder.setCallbacksHelper to change loading, item building, clicks and the adapter.
     */
    public static class StreamCallbacks {

        /** The screen of the stream starts, stops, resumes. */
        public void onStart() {
        }

        public void onStop() {
        }

        public void onResume() {
        }

        /** Whether an item of a loaded page stays out of the stream (userId: the viewer). */
        public boolean isItemBlocked(StreamItem item, String userId) {
            // By default no item is blocked.
            return false;
        }

        /** Whether the stream still belongs to the screen when a page arrives. */
        public boolean isAttached(Activity activity) {
            // After release the controller's activity is null, so pages that arrive late are
            // dropped.
            return activity != null;
        }

        public boolean handleCommentClick(Activity activity) {
            // False lets onCommentClick open the post creator; onItemClick also calls this for a
            // header row and ignores the result.
            return false;
        }

        public void onCommentInputShown() {

        }

        public void onItemDismissed(StreamItem item) {

        }

        public void onCommentSent() {
        }

        public void onCommentCancelled() {
        }

        public void onAdapterReady() {
        }

        public void onTagsLoaded() {
        }

        public boolean isLoading() {
            return false;
        }

        public List<StreamItem> buildStreamItems(List<UserActivity> activities, StreamFilter user, CommentsRequest imageRequest,
                                              ResourceHelper helper) {
            // Without image sizes, items are built with no image size and a thumbnail size of 0.
            if (imageRequest != null) {
                return StreamItem.fromList(activities, user, true, imageRequest.imageSize, imageRequest.thumbSize, helper);
            } else {
                return StreamItem.fromList(activities, user, true, null, 0, helper);
            }
        }

        public void onItemAdded(StreamItem item) {

        }

        public void onSavedPostsLoaded(ArrayList<StreamItem> savedPostData, int page) {

        }

        /**
         * True tells deleteItem that no delete job is needed.
         */
        public boolean handleDelete(StreamItem deleteItem, String request) {
            return false;
        }

        public boolean handleItemClick(View view, StreamItem item, int adapterPosition) {
            // The default forwards to onTouchItem, so a screen can override either one.
            return onTouchItem(view, item, adapterPosition);
        }

        /** A tap on a row; true when the screen handled it. */
        public boolean onTouchItem(View view, StreamItem item, int adapterPosition) {
            return false;
        }

        /** The list has grown to show its rows. */
        public void onHeightChanged() {
        }

        public boolean onKeyboardOpen() {
            return false;
        }

        public BaseJob getLoadDataJob(boolean show, String requestId, ContentType lookupContentType,
                                      String target, CommentsRequest imagesReq, Integer page, Integer maxSize) {
            // The default load job is the comments list built by createCommentJob.
            return createCommentJob(show, requestId, lookupContentType, target, imagesReq, page, maxSize);
        }

        /** Called when an answer of the stream has arrived, and again once its page is in the list. */
        public void onRefresh() {
        }

        public BaseJob createCommentJob(boolean show, String requestId, ContentType lookupContentType,
                                     String target, CommentsRequest imagesReq, Integer page, Integer maxSize) {
            // Requests the COMMENTS action for the target, newest updated first, with only the
            // listed fields, lean results and owner and relations populated, one page of maxSize
            // items.
            BaseRequestBuilder builder = ActivityListJob.builder(requestId).contentType(lookupContentType)
                    .random(show).action(ActivityAction.COMMENTS).sort(SearchField.UPDATED_DESC.getValue()).id(target)
                    .fields("name,show_target,duration,sub_type,workout_data,workout_import.from,meal_data,activity_type,target,has_video," +
                            "media.images.cloudinary_id,media.images.cloudinary_name,media.images.width,media.images.height,media.images.media_type," +
                            "media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height," +
                            "media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height,"+
                            "owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width," +
                            "owner.media.thumb.height,owner.media.thumb.imageUrl,owner.username,created,updated,body_str,act_cmn_count," +
                            "act_lke_count,act_share_count,relations.activity_tags.tag,relations.activity_tags.refId," +
                            "relations.profiles.username,relations.pois.title,relations.pois.refId").lean()
                    .populate("owner,relations", true).page(page).limit(maxSize);
            // Random order is used only when show is true; loadPage always passes false.
            if (show) {
                //request random data
                builder.sortField(SearchField.RANDOM);
            }
            return builder.build();
        }

        public StreamAdapter createStreamAdapter(Activity activity, AppSettings settings, StreamController controller, StreamAdapter.AdapterListener adapterListener, UserProfile profile) {
            // The default adapter is LikedStreamAdapter, built from the activity, the settings and
            // the listener.
            return new LikedStreamAdapter(activity, settings, adapterListener);
        }
    }

    /**
     * Collects the options for a StreamController; setters return the builder so calls chain, and
     * build creates the controller with everything set so far.
     */
    public static final class StreamBuilder {
        private ContentType contentType;
        private String targetId;
        private PostType postType;
        private CommentsRequest imageSizes;
        private UserProfile2 profile;
        private SwipeRefreshLayout refreshLayout;
        private String profileId;
        private RecyclerView recyclerView;
        /**
         * Clicking this view opens the comment input
         */
        private View commentButton;
        private FragmentManager fragmentManager;
        private StreamCallbacks callbacks;
        private int streamType;
        private PhotoMissionType photoMissionType;
        private int defaultStreamType;
        private boolean headerVisible;
        private int viewMode;
        private boolean gridMode;
        private boolean nestedScrolling;
        private boolean showHeader;
        private StreamHeader header;
        private ComponentActivity activity;
        private int pageSize;
        private int initialPage;
        private boolean autoLoad;
        private boolean attachmentsEnabled;
        private boolean listMode;
        private boolean loadMoreEnabled;
        private boolean loadMore;
        private ViewGroup rootView;
        /**
         * The view holding the comment input
         */
        private View containerView;

        public StreamBuilder(ComponentActivity activity) {
            this.activity = activity;
            // Defaults: 20 items per page starting at page 1, autoload, attachments, list mode and
            // load more all on.
            pageSize = 20;
            initialPage = 1;
            autoLoad = true;
            attachmentsEnabled = true;
            listMode = true;
            loadMoreEnabled = true;
            loadMore = true;
            // A StreamHost activity supplies the root view and the comment input container, which
            // later setters can replace.
            if (activity instanceof StreamHost) {
                StreamHost host = (StreamHost) activity;
                rootView = host.getContainerView();
                containerView = host.getHeaderView();
            }
        }

        public StreamBuilder setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
            return this;
        }

        /**
         * The controller registers on the event bus and observes the lifecycle at once, so release
         * or onDestroy must be called when the stream goes away.
         */
        public StreamController build() {
            return new StreamController(this);
        }

        public StreamBuilder setCommentButton(View view) {
            this.commentButton = view;
            return this;
        }

        public StreamBuilder setAttachmentsEnabled(boolean enabled) {
            this.attachmentsEnabled = enabled;
            return this;
        }

        public StreamBuilder setPostType(PostType type) {
            this.postType = type;
            return this;
        }

        public StreamBuilder setContainerView(View view) {
            this.containerView = view;
            return this;
        }

        public StreamBuilder setOwnerId(String ownerId) {
            this.profileId = ownerId;
            return this;
        }

        public StreamBuilder setListMode(boolean listMode) {
            this.listMode = listMode;
            return this;
        }

        public StreamBuilder setGridMode(boolean gridMode) {
            this.gridMode = gridMode;
            return this;
        }

        public StreamBuilder setRootContainer(ViewGroup container) {
            rootView = container;
            return this;
        }

        public StreamBuilder setFragmentManager(FragmentManager f) {
            this.fragmentManager = f;
            return this;
        }

        public StreamBuilder setLoadMoreEnabled(boolean enabled) {
            this.loadMoreEnabled = enabled;
            return this;
        }

        public StreamBuilder setImageSizes(CommentsRequest imageSizes) {
            this.imageSizes = imageSizes;
            return this;
        }

        /**
         * View modes 1 and 2 show a grid.
         */
        public StreamBuilder setStreamMode(int streamMode) {
            // Modes 1 and 2 also set grid mode and clear list mode; any other value only sets the
            // view mode.
            this.viewMode = streamMode;
            if (streamMode != 2 && streamMode != 1) {
                return this;
            }
            gridMode = true;
            listMode = false;
            return this;
        }

        /** The view above the list (the detail screens' comments title): it stays where the screen's layout puts it. */
        public StreamBuilder setHeaderView(View header) {
            return this;
        }

        public StreamBuilder setPageSize(Integer pageSize) {
            // Null keeps the current size, 20 unless changed.
            if (pageSize != null) this.pageSize = pageSize;
            return this;
        }

        /** Without pull to refresh (no refresh layout). */
        public StreamBuilder setPullEnabled(boolean enabled) {
            // Order matters: a later setRefreshLayout or setRecyclerAndRefresh installs a layout
            // again.
            if (!enabled) refreshLayout = null;
            return this;
        }

        /**
         * The view below the list (the photo challenge screens). The list has no footer row: the
         * view stays where the screen's layout puts it.
         */
        public StreamBuilder setFooter(View footer) {
            return this;
        }

        public StreamBuilder setShowFooter() {
            return this;
        }

        public StreamBuilder setMaxItems(int maxItems) {
            // Sets the same page size as setPageSize.
            pageSize = maxItems;
            return this;
        }

        public StreamBuilder setCallbacksHelper(StreamCallbacks callbacksHelper) {
            callbacks = callbacksHelper;
            return this;
        }

        public StreamBuilder setTargetAndType(String targetId, ContentType contentType) {
            this.targetId = targetId;
            this.contentType = contentType;
            return this;
        }

        public StreamBuilder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public StreamBuilder setTargetType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public StreamBuilder setNestedScrollingEnabled(boolean enabled) {
            this.nestedScrolling = enabled;
            return this;
        }

        public StreamBuilder setInitialPage(int page) {
            this.initialPage = page;
            return this;
        }

        /** The stream the detail screen was opened from (the stream type 7 falls back to). */
        public StreamBuilder setDefaultStreamType(int streamType) {
            this.defaultStreamType = streamType;
            return this;
        }

        public StreamBuilder setRecycler(RecyclerView mRecyclerView) {
            this.recyclerView = mRecyclerView;
            return this;
        }

        public StreamBuilder setRecyclerAndRefresh(RecyclerView mRecyclerView, SwipeRefreshLayout layout) {
            this.recyclerView = mRecyclerView;
            this.refreshLayout = layout;
            return this;
        }

        public StreamBuilder setProfile(SessionState profileData) {
            // The profile and the owner id both come from the session, so the menu treats the
            // session user's items as owned.
            profile = profileData.getProfile();
            profileId = profileData.getProfileId();
            return this;
        }

        public StreamBuilder setHeaderFlag(boolean visible) {
            // Differs from showHeader: this flag turns on the adapter's header row and visibility
            // tracking in the constructor.
            this.headerVisible = visible;
            return this;
        }

        public StreamBuilder setHeaderVisible() {
            this.headerVisible = true;
            return this;
        }

        public StreamBuilder setStreamKind(PhotoMissionType kind) {
            photoMissionType = kind;
            return this;
        }

        public StreamBuilder setRefreshLayout(SwipeRefreshLayout layout) {
            this.refreshLayout = layout;
            return this;
        }

        public StreamBuilder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public StreamBuilder setProfileSession(UserProfile2 profile) {
            this.profile = profile;

            return this;
        }

        public StreamBuilder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public StreamBuilder setHeaderAndFlag(StreamHeader header, boolean show) {
            this.header = header;
            // The header is installed by setupAdapter, or a default header is built when it is
            // null.
            showHeader = show;
            return this;
        }

        public StreamBuilder setShowHeader(boolean flag) {
            this.showHeader = flag;
            return this;
        }
    }

    /**
     * Activities implementing this supply the stream's root container and the view that holds the
     * comment input.
     */
    public interface StreamHost {
        default ViewGroup getContainerView() {
            // Falls back to getHeaderContainer, so a host may override either one.
            return getHeaderContainer();
        }

        /** The container the stream's header goes in (the name the profile screens use). */
        default ViewGroup getHeaderContainer() {
            // Null unless overridden, and then the builder has no root view.
            return null;
        }

        View getHeaderView();
    }
}
