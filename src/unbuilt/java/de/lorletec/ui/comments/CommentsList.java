package de.lorletec.ui.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.birbit.android.jobqueue.JobManager;

import de.lorletec.R;
import de.lorletec.BuildConfig;
import de.lorletec.FlavorManager;
import de.lorletec.api.enums.ActivityApiType;
import de.lorletec.api.enums.NewsSections;
import de.lorletec.api.enums.ObjectType;
import de.lorletec.api.event.BaseJobEvent;
import images.ImageSize;
import de.lorletec.common.images.ImageSizes;
import de.lorletec.common.utils.Compare;
import de.lorletec.common.utils.Empty;
import de.lorletec.common.utils.ResourcesCache;
import de.lorletec.common.utils.SystemUtils;
import de.lorletec.common.utils.TintUtils;
import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.Configuration;
import storage.SharedStorage;
import de.lorletec.core.db.Settings;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.JobsFactory;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.SerializableJobParams;
import de.lorletec.core.jobs.activity.CreateActivityJob;
import de.lorletec.core.jobs.activity.DeleteActivityJob;
import de.lorletec.core.jobs.activity.GetActivitiesJob;
import de.lorletec.core.jobs.activity.HidePostJob;
import de.lorletec.core.jobs.activity.ReportPostJob;
import de.lorletec.core.jobs.activity.SavedPostJob;
import de.lorletec.core.jobs.activity.event.OnCreateActivityEvent;
import de.lorletec.core.jobs.activity.event.OnDeleteActivityEvent;
import de.lorletec.core.jobs.activity.event.OnGetActivitiesEvent;
import de.lorletec.core.jobs.activity.event.OnHidePostEvent;
import de.lorletec.core.jobs.activity.event.OnReportPostEvent;
import de.lorletec.core.jobs.profile.BlockUserJob;
import de.lorletec.core.jobs.profile.GetProfileStreamJob;
import de.lorletec.core.jobs.profile.event.OnBlockUserEvent;
import de.lorletec.core.jobs.profile.event.OnCreateProfileActivityEvent;
import de.lorletec.core.jobs.profile.event.OnGetProfileActivitiesEvent;
import de.lorletec.core.jobs.profile.stream.GetStreamCommentsJob;
import de.lorletec.core.jobs.profile.stream.OnCreateStatusEvent;
import de.lorletec.core.jobs.profile.stream.OnGetStreamCommentsEvent;
import de.lorletec.core.jobs.profile.stream.OnGetStreamEvent;
import de.lorletec.core.jobs.system.SendEmailJob;
import de.lorletec.core.jobs.tags.SearchTagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.model.common.Image;
import de.lorletec.core.model.PhotoUploadTypeEnum;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.ProfileApiType;
import de.lorletec.core.model.Sort;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.service.UploadService;
import de.lorletec.core.service.VideoUploadService;
import de.lorletec.core.store.Prefs;
import de.lorletec.dagger.AndroidInjectionSupport;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseActivity;
import de.lorletec.ui.base.BaseBusActivity;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.dialog.ConfirmationDialogFragment;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.image.Gallery;
import de.lorletec.ui.image.GalleryActivity;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.photomission.BasePhotomissionPageFragment;
import de.lorletec.ui.profile.BaseProfileActivityNew;
import de.lorletec.ui.profile.edit.adapters.ProfileItem;
import de.lorletec.ui.videos.FullScreenPlayerActivity;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.ui.view.ExpandableTextView;
import de.lorletec.ui.view.PopupMenuWithIcons;
import de.lorletec.ui.view.exo.RecyclerExoPlayer;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.lorletec.ui.woym.WOYMMode;
import de.lorletec.ui.woym.WhatsOnYourMindDetailFragment;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.utils.ImageUtils;
import de.lorletec.utils.RecyclerWrapperApi;
import app.web.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ocpsoft.prettytime.PrettyTime;

public class CommentsList implements StreamsAdapter.OnStreamClick, LifecycleEventObserver {

    private Activity activity;
    private UserProfile userProfile;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    @Inject
    Settings settings;
    @Inject
    Prefs prefs;
    @Inject
    JobManager jobManager;
    @Inject
    EventBus eventBus;
    @Inject
    public PrettyTime prettyTime;
    @Inject
    @Nullable
    public SharedStorage sharedStorage;
    private View replyView;
    @Nullable
    private CommentAndImageEditText commentEditText;
    private FragmentManager fragmentManager;

    private CommentListInterfaceImpl listener;

    public String requestId = UUID.randomUUID().toString();

    public Boolean authenticatedCache;

    @Nullable
    private String objectId;
    @Nullable
    private ObjectType objectType;
    /**
     * can be null
     */
    @Nullable
    private VideosStreamFragment videosFragment;
    private PhotoUploadTypeEnum photoUploadType;


    /**
     * Set to true, when the adapter's data changed
     */
    public boolean dataChanged;

    private ImageButton replyCloseButton;
    private TextView replyToView;

    /**
     * Id of the user, whose posts can be edited and deleted
     */
    public String profileUserId;

    private String currentUserId;

    public Integer pageSize;

    /**
     * true, if we are actually searching
     */
    public boolean paused;
    private int mode;

    private HashMap<String, StreamItem> pendingLikes = new HashMap<>();
    private LinkedHashMap<String, StreamItem> pendingShares = new LinkedHashMap<>();
    private HashMap<String, StreamItem> pendingComments = new HashMap<>();
    private HashMap<String, StreamItem> pendingHides = new HashMap<>();
    @Nullable
    private HashMap<String, Photomission> photomissionsByRequest;
    private int maxListHeight;

    private StreamsAdapter adapter;
    @NonNull
    public ImageSizes imageSizes;


    public RecyclerWrapperApi<StreamItem, RecyclerWrapper.RecyclerViewHolder> recyclerWrapper;

    @Nullable
    private Configuration configuration;

    @Nullable
    private AutoVideoPlayListener autoVideoPlayListener;
    private ResourcesCache resourcesCache;

    @Nullable
    private Object eventSubscriber;

    private void loadComments(ArrayList<String> activityIds) {
        if (!activityIds.isEmpty()) {
            addJob(new GetStreamCommentsJob(activityIds, imageSizes.imageWidth, imageSizes.avatarSize, requestId));
        }
    }

    private void loadCommentsForItems(List<StreamItem> items) {

        // if we aren't alive, then dont start any job
        if (paused) return;

        if (Empty.isEmptyList(items)) return;

        ArrayList<String> ids = new ArrayList<>();

        for (StreamItem s : items) {
            if (s.commentsCount > 0) {
                ids.add(s.id);
            }
        }
        loadComments(ids);
    }

    public static class CommentListInterfaceImpl implements CommentsListInterface {

        public StreamsAdapter createAdapter(Activity activity, Prefs prefs, CommentsList commentList, StreamsAdapter.OnStreamClick onStreamClick, UserProfile profile) {
            return new CommentsListAdapter(activity, prefs, onStreamClick);
        }

        public boolean isLoadBlocked() {
            return false;
        }

        public LSJob createActivitiesJob(boolean my, String callId, ObjectType ot, String oid, ImageSizes imageSizes, Integer page, Integer pageSize) {
            JobParams j = GetActivitiesJob.builder(callId).objectType(ot).own(my).activityType(ActivityApiType.COMMENTS)
                    .sortBy(Sort.UPDATED_DESC.getValue())
                    .id(oid)
                    // IMPORTANT: set relations
                    .fields("show_target,duration,sub_type,workout_data,meal_data,activity_type,target," +
                            "has_video," +
                            "media.photo.cloudinary_id,media.photo.cloudinary_name,media.photo.width,media.photo.height," +
                            "media.video.cloudinary_id,media.video.cloudinary_name,media.video.width,media.video.height," +
                            "owner.media.thumb.cloudinary_id,owner.media.thumb.cloudinary_name,owner.media.thumb.width,owner.media.thumb.height,owner.media.thumb.imageUrl," +
                            "owner.username,created,updated,body_str," +
                            "act_cmn_count,act_lke_count,act_share_count," +
                            "relations.activity_tags.tag,relations.activity_tags.refId,relations.profiles.username,relations.pois.title,relations.pois.refId")
                    .withRelations().include("owner,relations", true)
                    .page(page).limit(pageSize);
            if (my) j.sort(Sort.RANDOM);
            return j.createJob();
        }

        public void onLoadRequested() {

        }

        public void onCloseReply() {

        }

        public void onReplyOpened() {

        }

        public void onCommentAdded(StreamItem item) {

        }

        public void onReplyHidden() {

        }

        public void onItemRefreshed(StreamItem item) {

        }

        public void onSearchTagsLoaded() {

        }

        public void onSavedPostsLoaded(ArrayList<StreamItem> items, int offset) {

        }

        public ArrayList<StreamItem> toStreamItems(List<UserActivity> u, PrettyTime prettyTime, ImageSizes imageSizes, ResourcesCache resourcesCache) {
            return StreamItem.fromList(u, prettyTime, true, imageSizes.imageWidth, imageSizes.avatarSize, resourcesCache);
        }

        public boolean canDeleteItem(StreamItem item, String requestId) {
            return false;
        }

        public void onProfileStreamLoaded(GetProfileStreamJob.OnGetProfileStreamEvent event) {

        }

        public void onStreamLoaded(OnGetStreamEvent event, Integer pageSize, RecyclerWrapper<StreamItem, RecyclerWrapper.RecyclerViewHolder> recyclerWrapper) {

        }

        public boolean interceptClick(View targetView, StreamItem item) {
            return false;
        }

        public boolean interceptMenu(View view, StreamItem item) {
            return false;
        }

        public boolean shouldBlockWoym(Activity a) {
            return false;
        }
    }

    public static final class Builder {

        Activity activity;
        Configuration configuration;
        UserProfile userProfile;
        SwipeRefreshLayout swipeRefreshLayout;
        String profileUserId;
        RecyclerView recyclerView;
        boolean autoPlay;
        boolean showVideoPlayer;

        boolean showDivider;
        boolean loadAll;
        boolean showReply;
        View inputView;
        FragmentManager fragmentManager;
        boolean nestedScrolling;
        @Nullable
        ViewGroup headerGroup;
        int layoutType;
        boolean endless;
        int initialPage;
        /**
         * Number of items per page
         */
        int pageSize;
        CommentListInterfaceImpl listener;
        ObjectType objectType;
        String objectId;
        boolean refreshing;
        /**
         * An "add comment" button
         */
        View replyButton;

        int mode;
        PhotoUploadTypeEnum photoUploadType;

        public Builder(Activity activity) {
            this.activity = activity;
            this.pageSize = 20;
            this.layoutType = 1;
            this.autoPlay = true;
            this.showDivider = true;
            this.endless = true;
            this.showReply = true;
        }

        public Builder setShowReply(boolean showReply) {
            this.showReply = showReply;
            return this;
        }

        public CommentsList build() {
            return new CommentsList(this);
        }

        public Builder setReplyButton(View replyButton) {
            this.replyButton = replyButton;
            return this;
        }

        public Builder setPhotoUploadType(PhotoUploadTypeEnum photoUploadType) {
            this.photoUploadType = photoUploadType;
            return this;
        }

        public Builder setInputView(View inputView) {
            this.inputView = inputView;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setConfiguration(Configuration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setProfileUserId(String profileUserId) {
            this.profileUserId = profileUserId;
            return this;
        }

        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder setLoadAll(boolean loadAll) {
            this.loadAll = loadAll;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder setEndless(boolean endless) {
            this.endless = endless;
            return this;
        }

        public Builder setInitialPage(int initialPage) {
            this.initialPage = initialPage;
            if (initialPage == 2 || initialPage == 1) {
                this.loadAll = true;
                this.showDivider = false;
            }
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setListener(CommentListInterfaceImpl listener) {
            this.listener = listener;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder setObjectType(ObjectType objectType) {
            this.objectType = objectType;
            return this;
        }

        public Builder setNestedScrolling(boolean nestedScrolling) {
            this.nestedScrolling = nestedScrolling;
            return this;
        }

        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setHeaderGroup(ViewGroup headerGroup) {
            this.headerGroup = headerGroup;
            return this;
        }

        public Builder setRefreshing() {
            this.refreshing = true;
            return this;
        }

        public Builder setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
            this.swipeRefreshLayout = swipeRefreshLayout;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setUserProfile(UserProfile userProfile) {
            this.userProfile = userProfile;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setShowVideoPlayer(boolean showVideoPlayer) {
            this.showVideoPlayer = showVideoPlayer;
            return this;
        }
    }

    @Deprecated
    public CommentsList(Activity activity, Configuration configuration, FragmentManager fragmentManager, UserProfile userProfile,
                        String profileUserId, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, ViewGroup headerGroup,
                        View replyView, int pageSize, boolean autoPlay, boolean showDivider, boolean showReply,
                        boolean nestedScrolling, CommentListInterfaceImpl listener) {
        this.configuration = configuration;
        this.userProfile = userProfile;
        this.activity = activity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.profileUserId = profileUserId;
        this.recyclerView = recyclerView;
        this.replyView = replyView;
        this.fragmentManager = fragmentManager;
        this.pageSize = pageSize;
        this.listener = listener;

        init(headerGroup, autoPlay, showDivider, showReply, nestedScrolling, false, 0, 1, true);
    }

    CommentsList(Builder b) {
        this.configuration = b.configuration;
        this.userProfile = b.userProfile;
        this.activity = b.activity;
        this.swipeRefreshLayout = b.swipeRefreshLayout;
        this.profileUserId = b.profileUserId;
        this.recyclerView = b.recyclerView;
        this.replyView = b.inputView;
        this.fragmentManager = b.fragmentManager;
        this.pageSize = b.pageSize;
        this.listener = b.listener;
        this.objectType = b.objectType;
        this.objectId = b.objectId;
        this.paused = b.loadAll;
        this.mode = b.mode;
        this.photoUploadType = b.photoUploadType;

        if (b.replyButton != null) b.replyButton.setOnClickListener(this::onReplyClick);

        init(b.headerGroup, b.autoPlay, b.showDivider, b.showReply, b.nestedScrolling, b.showVideoPlayer, b.initialPage, b.layoutType, b.endless);

        if (b.refreshing) {
            recyclerWrapper.setPaused(true);
            if (adapter != null) adapter.pause();
            if (recyclerView != null && autoVideoPlayListener != null) {
                autoVideoPlayListener.prepare();
                recyclerView.k(autoVideoPlayListener);
            }
        }
        if (!b.autoPlay && recyclerView != null && autoVideoPlayListener != null) {
            autoVideoPlayListener.disableAutoPlay();
        }
    }

    private boolean isActivityBusy() {
        return (activity instanceof BaseActivity) && !((BaseActivity) activity).isUserActionAllowed();
    }

    /**
     * Opens the detail page of the target of a shared item.
     *
     * @return true, if item handled
     */
    private boolean openItem(final StreamItem item, int position) {
        BaseModel target = item.mTarget;
        if (target instanceof UserActivity) {
            ActivityType activityType = ((UserActivity) target).getActivityType();
            if (activityType == null) return false;
            switch (activityType) {
                case MEAL:
                case WORKOUT:
                case COMMENT:
                case GLOBAL_STATUS:
                case STATUS: {
                    new WOYMDetailActivity.Builder(activity).item(item).items(adapter.getDetailItems(position, item)).start();
                    return true;
                }
                default:
                    return false;
            }
        }
        if (target instanceof Poi) {
            GymDetailsActivity.start(activity, ((Poi) target));
            return true;
        }
        if (target instanceof News) {
            News news = (News) target;
            String[] sections = news.getSections();
            if (!Empty.isEmptyArray(sections) && sections[0].equals(NewsSections.workout_of_day.getSectionName())) {
                return false;
            } else if (!Empty.isEmptyArray(sections) && sections[0].equals(NewsSections.article.getSectionName())) {
                FlavorManager.openNews(activity, news);
            } else if (!Empty.isEmptyArray(sections) && sections[0].equals(NewsSections.event.getSectionName())) {
                FlavorManager.openNews(activity, news);
            } else if (!Empty.isEmptyArray(sections) && sections[0].equals(NewsSections.offer.getSectionName())) {
                return false;
            } else {
                FlavorManager.openNews(activity, news);
            }
            return true;
        } else if (target instanceof Course) {
            FlavorManager.openCourse(activity, (Course) target);
            return true;
        } else if (target instanceof Photomission) {
            BasePhotomissionPageFragment.open(this.activity, ((Photomission) target));
            return true;
        }
        return false;
    }

    private void addNewItem(@Nullable UserActivity a, @Nullable WOYM w) {
        StreamItem s = new StreamItem(a, settings.getCurrentUser(), prettyTime, false, imageSizes.imageWidth, getResourcesCache());
        s.fillCategory(getResourcesCache());
        if (w != null) {
            if (w.shareMode) {
                if (!Empty.isEmptyList(w.images)) {
                    s.image = w.images.get(0);
                }
                s.categorySpanned = w.textSpanned;
            } else {

                // w.textSpanned has the newest text for the post
                if (w.textSpanned != null) {
                    s.commentSpanned = w.textSpanned;
                }

                if (Empty.isEmptyList(s.tags) && !Empty.isEmptyList(w.tags)) {
                    s.tags = w.tags;
                }
            }
        }
        adapter.addItem(s, true);
    }

    private void updateOrAddItem(@Nullable UserActivity a, @Nullable WOYM w) {
        if (adapter == null) return;
        // we had activityId in woym -> find item to update
        if (w != null && w.exists) {
            if (a == null) {
                adapter.reloadItem(w.activityId);
            } else {
                if (!adapter.updateItem(a, w, w.type != 0 ? getResourcesCache() : null)) {
                    addNewItem(a, w);
                }
            }
        } else {
            addNewItem(a, w);
        }
    }

    private void sendComment(String s, String objectId, ObjectType objectType, String j) {
        addJob(CreateActivityJob.builder(j).objectType(objectType).activityType(ActivityApiType.COMMENT).body(s).id(objectId).createJob());
    }

    private CommentAndImageEditText.OnSend createSendListener() {
        return new CommentAndImageEditText.OnSendAdapter() {

            @Override
            public void onSend(String message, Image image) {
                StreamItem streamItemFromTag = (StreamItem) commentEditText.getTag();
                if (streamItemFromTag != null && streamItemFromTag.editMode) {
                    boolean changedMessage = !Compare.equalStrings(streamItemFromTag.comment, message);
                    boolean changedImage = !Compare.equalObjects(streamItemFromTag.image, image);
                    if (changedMessage || changedImage) {
                        final String requestId = UUID.randomUUID().toString();
                        pendingComments.put(requestId, streamItemFromTag);

                        SerializableJobParams params = JobsFactory.create(CreateActivityJob.class, requestId)
                                .id(streamItemFromTag.id)
                                .patch(true);
                        if (changedMessage) {
                            streamItemFromTag.comment = message;
                            params.comment(message);
                        }
                        if (changedImage) {
                            if (image == null) {
                                streamItemFromTag.image = null;
                                streamItemFromTag.imageUrl = null;
                                params.removeMedia(true);
                            } else {
                                params.cachedImageSize(adapter.imageWidth, adapter.imageHeight);
                                UploadService.with(requestId).image(image).job(params).start(activity);
                            }
                        }
                        // without a new image there is no upload to wait for
                        if (!changedImage || image == null) jobManager.a(params.build());
                    }
                    closeReply();
                    return;
                }

                String objectId;
                ObjectType objectType;
                StreamItem pendingItem;
                if (streamItemFromTag == null) {
                    objectId = CommentsList.this.objectId;
                    objectType = CommentsList.this.objectType;
                    pendingItem = new StreamItem();
                } else {
                    objectId = streamItemFromTag.id;
                    objectType = ObjectType.ACTIVITY;
                    pendingItem = new StreamItem(objectId, message, null);
                }

                String requestId = UUID.randomUUID().toString();
                pendingComments.put(requestId, pendingItem);

                if (image != null) {
                    UploadService.with(requestId)
                            .id(objectId)
                            .title(objectType.getName())
                            .image(image)
                            .description(message)
                            .type(resolveUploadType(streamItemFromTag))
                            .start(activity);
                } else
                    sendComment(message, objectId, objectType, requestId);

                closeReply();
            }

            private PhotoUploadTypeEnum resolveUploadType(StreamItem streamItemFromTag) {
                if (photoUploadType != null) {
                    return photoUploadType;
                }
                if (streamItemFromTag == null || streamItemFromTag.type == null) {
                    return PhotoUploadTypeEnum.ACTIVITY_COMMENT;
                }

                switch (streamItemFromTag.type) {
                    case GLOBAL_STATUS:
                        return PhotoUploadTypeEnum.GLOBAL_STREAM_COMMENT;
                    case STATUS:
                        return PhotoUploadTypeEnum.PROFILE_STATUS_COMMENT;
                }
                return PhotoUploadTypeEnum.ACTIVITY_COMMENT;
            }

            @Override
            public void onClose() {
                replyView.setVisibility(View.GONE);
                if (listener != null) listener.onCloseReply();
            }

            @Override
            public void onInputAction() {
                if (listener != null) {
                    listener.onLoadRequested();
                }
            }
        };
    }

    private View.OnClickListener createReplyCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyView.setVisibility(View.GONE);
                commentEditText.clear();
                if (listener != null) listener.onCloseReply();
            }
        };
    }

    private void deleteItem(StreamItem item) {
        if (listener.canDeleteItem(item, "Delete_Global"))
            return;

        JobParams j = DeleteActivityJob.builder("Delete_Global").objectType(ObjectType.ACTIVITY)
                .isComment(item.isComment).commentLevel(item.commentLevel)
                .id(item.id);
        j.eventParams(j);
        addJob(j.createJob());
    }

    /**
     * Setup RecyclerView
     */
    private void setupRecycler(boolean autoPlay, boolean showDivider, boolean alwaysShowEditText, boolean nestedScrolling,
                               boolean showVideoPlayer, int displayMode, int pageFrom, boolean endless) {
        if (swipeRefreshLayout != null) {
            if (configuration.hasCustomColors()) {
                swipeRefreshLayout.setColorSchemeColors(configuration.primaryColor);
            } else {
                swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark);
            }
            swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }

        recyclerView.setNestedScrollingEnabled(nestedScrolling);

        adapter = listener.createAdapter(activity, prefs, this, this, userProfile);
        if (!settings.getCurrentUser().isStreamHeaderEnabled()) adapter.hasHeader = false;
        adapter.setConfiguration(configuration);
        adapter.setDisplayMode(displayMode);

        RecyclerView.LayoutManager lm = null;
        if (displayMode == 1) {
            lm = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        } else if (displayMode == 2) {
            lm = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        }
        recyclerWrapper = new RecyclerWrapperApi<>(recyclerView, adapter, false, autoPlay, lm);

        if (showDivider) {
            recyclerWrapper.recyclerView.h(new DividerDecoration(recyclerView.getContext(), R.color.color_inactive_dark, adapter.hasHeader ? 1 : 0, !adapter.hasFooter));
        }

        if (adapter.hasFooter) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void d(int positionStart, int itemCount) {
                    if (positionStart == 0) recyclerWrapper.scrollTo(0);
                }
            });
        }
        recyclerWrapper.setup();

        if (alwaysShowEditText) {
            recyclerWrapper.setLoadMoreListener(2, this::loadPage);
            recyclerWrapper.setStartPage(pageFrom);
            recyclerWrapper.endless = endless;
        }

        if (showVideoPlayer) {
            setVideoPlayer(new RecyclerExoPlayer(activity, prefs));
            setAutoPlay(true, false);
        }
    }

    private void scrollAndBlink(final int position, final StreamItem item) {
        recyclerWrapper.smoothScrollTo(position, new RecyclerWrapper.LinearSmoothScrollerCompat(activity) {
            @Override
            protected void n() {
                super.n();
                if (adapter == null) return;

                item.pendingBlink = true;
                adapter.notifyItemChanged(position);
            }
        });
    }

    private ResourcesCache getResourcesCache() {
        if (resourcesCache == null) resourcesCache = new ResourcesCache(activity);
        return resourcesCache;
    }

    private boolean showJobError(BaseJobEvent event) {
        return showError(event.errorMessage, event.isRequestOrigin());
    }

    private boolean showError(String message, boolean requestOrigin) {
        String msg = BaseBusActivity.getErrorMessage(activity, message, null, requestOrigin);
        if (!Empty.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void init(@androidx.annotation.Nullable ViewGroup headerView,
                      boolean autoPlay, boolean showDivider, boolean showReply, boolean nestedScrolling,
                      boolean showVideoPlayer, int pageFrom, int displayMode, boolean endless) {
        imageSizes = new ImageSizes();
        Resources res = activity.getResources();
        ProfileItem.initSizes(res);
        imageSizes.screenWidth = SystemUtils.getScreenWidth(res);
        imageSizes.imageWidth = ImageUtils.getImageWidth(imageSizes.screenWidth);
        imageSizes.commentImageSize = new ImageSize(imageSizes.screenWidth - SystemUtils.dpToPx(res, 2 * 18) - SystemUtils.getDimension(res, R.dimen.home_screen_stream_avatar),
                SystemUtils.getDimension(res, R.dimen.home_screen_stream_comment_max_image_height));
        imageSizes.avatarSize = SystemUtils.getDimension(res, R.dimen.home_screen_stream_avatar);

        if (listener == null) {
            listener = new CommentListInterfaceImpl();
        }

        if (replyView instanceof CommentAndImageEditText) {
            commentEditText = (CommentAndImageEditText) replyView;
        } else if (replyView != null) {
            replyCloseButton = replyView.findViewById(R.id.comment_reply_to_close);
            replyToView = replyView.findViewById(R.id.comment_reply_to);
            commentEditText = replyView.findViewById(R.id.comment_new);
        }

        AndroidInjectionSupport.inject(this, activity);

        this.currentUserId = userProfile != null ? userProfile.id : "";

        setupReply(headerView);
        setupRecycler(autoPlay, showDivider, showReply, nestedScrolling, showVideoPlayer, pageFrom, displayMode, endless);

        // register to event bus
        eventSubscriber = new Object() {

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetStreamEvent(@NonNull OnGetStreamEvent event) {
                if (handleJobError(event, requestId)) {
                    return;
                }
                listener.onStreamLoaded(event, pageSize, recyclerWrapper);
                recyclerWrapper.onPageLoaded(event.data, event.page, pageSize);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProfileStreamEvent(@NonNull GetProfileStreamJob.OnGetProfileStreamEvent event) {
                if (handleJobError(event, requestId)) return;
                listener.onProfileStreamLoaded(event);
                recyclerWrapper.onPageLoaded(event.data, event.page, pageSize);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetActivitiesEvent(@NonNull OnGetActivitiesEvent event) {
                if (handleJobError(event, requestId)) return;

                ArrayList<StreamItem> streamItems = listener.toStreamItems(event.data, prettyTime, imageSizes, getResourcesCache());
                recyclerWrapper.onPageLoaded(streamItems, event.page, pageSize);
                loadCommentsForActivities(event.data);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProfileActivitiesEvent(@NonNull OnGetProfileActivitiesEvent event) {
                if (handleJobError(event, requestId)) return;
                ArrayList<StreamItem> streamItems = StreamItem.fromList(event.data, prettyTime, false, imageSizes.imageWidth, imageSizes.avatarSize, getResourcesCache());
                recyclerWrapper.onPageLoaded(streamItems, event.page, pageSize);
                loadCommentsForActivities(event.data);
            }

            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void onCreateStatusEvent(@NonNull OnCreateStatusEvent event) {
                if (handleJobError(event, requestId)) return;
                // the event is sticky, remove it so it is not handled again
                eventBus.w(event);
                updateOrAddItem(event.data, null);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onHidePostEvent(@NonNull OnHidePostEvent event) {
                if (Empty.isEmpty(event.requestId)) return;
                if (!pendingHides.containsKey(event.requestId)) return;

                if (showJobError(event)) {
                    pendingHides.remove(event.requestId);
                } else {
                    StreamItem remove = pendingHides.remove(event.requestId);
                    adapter.hideItem(remove);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onSavePostEvent(@NonNull SavedPostJob.OnSavePostEvent event) {
                if (handleJobError(event, requestId)) return;
                if (mode == 8) {
                    if (event.action == 2) {
                        adapter.removeItem(event.postId, false, 0);
                    } else if (event.action == 3) {
                        recyclerWrapper.onPageLoaded(event.data, event.page, pageSize);
                        listener.onSavedPostsLoaded(event.data, event.page);
                    }
                } else {
                    if (event.action == 1) {
                        Toast.makeText(activity, activity.getString(R.string.post_saved), Toast.LENGTH_SHORT).show();
                        adapter.setSaved(event.postId, true);
                    } else if (event.action == 2) {
                        Toast.makeText(activity, activity.getString(R.string.post_unsaved), Toast.LENGTH_SHORT).show();
                        adapter.setSaved(event.postId, false);
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetStatusCommentsEvent(@NonNull OnGetStreamCommentsEvent event) {
                if (handleJobError(event, requestId)) return;
                if (Empty.isEmptyMap(event.data)) return;
                setCommentsMap(event.data);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onReportPostEvent(@NonNull OnReportPostEvent event) {
                if (handleJobError(event, requestId)) return;
                Toast.makeText(activity, activity.getString(R.string.post_report), Toast.LENGTH_SHORT).show();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onBlockUserEvent(@NonNull OnBlockUserEvent event) {
                if (handleJobError(event, requestId)) return;
                //refresh list
                loadPage(1);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onCreateActivityEvent(@NonNull OnCreateActivityEvent event) {
                if (Empty.isEmpty(event.requestId)) return;
                StreamItem pendingItem = pendingComments.remove(event.requestId);
                if (pendingItem != null && pendingItem.editMode) {
                    eventBus.v(OnCreateActivityEvent.class);
                    pendingItem.editMode = false;
                    adapter.updateEditedItem(event.data, pendingItem);
                } else if (pendingItem == null && !pendingLikes.containsKey(event.requestId) && !pendingShares.containsKey(event.requestId)
                        && (photomissionsByRequest == null || !photomissionsByRequest.containsKey(event.requestId))) {

                    if (Compare.equalStrings(requestId, event.requestId)) {
                        // only if the request has no error
                        if (!event.hasError(activity)) {
                            eventBus.v(OnCreateActivityEvent.class);
                            updateOrAddItem(event.data, null);
                        }
                    }
                } else {
                    eventBus.v(OnCreateActivityEvent.class);
                    boolean error = showJobError(event);
                    onActivityEvent(event.activityType, true, !error, event.requestId, event.data, pendingItem);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onCreateProfileActivityEvent(@NonNull OnCreateProfileActivityEvent event) {
                if (event.isFailedOrForeign(activity, requestId)) return;
                if (event.data == null || event.profileApiType != ProfileApiType.STATUS) return;
                Toast.makeText(activity, activity.getString(R.string.user_status_updated), Toast.LENGTH_SHORT).show();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onDeleteActivityEvent(@NonNull OnDeleteActivityEvent event) {
                if (Empty.isEmpty(event.requestId)) return;
                boolean deleteGlobal = "Delete_Global".equals(event.requestId);
                if (pendingLikes.containsKey(event.requestId) || pendingShares.containsKey(event.requestId) ||
                        pendingComments.containsKey(event.requestId) || deleteGlobal) {
                    boolean error = showJobError(event);
                    if (deleteGlobal) {
                        if (!error && event.params instanceof DeleteActivityJob.DeleteActivityJobParams) {
                            DeleteActivityJob.DeleteActivityJobParams p = (DeleteActivityJob.DeleteActivityJobParams) event.params;
                            adapter.removeItem(p.id, p.isComment, p.commentLevel);
                        }
                    } else {
                        onActivityEvent(event.activityType, false, !error, event.requestId, null, null);
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void searchTagsJobEvent(@NonNull SearchTagsJob.SearchTagsJobEvent event) {
                recyclerWrapper.onSearchResult(event, null, requestId, pageSize);
                loadCommentsForItems(event.data);
                listener.onSearchTagsLoaded();
            }
        };
        eventBus.s(eventSubscriber);

        ComponentActivity ca = (ComponentActivity) activity;
        ca.getLifecycle().a(this);
    }

    private boolean isAuthenticated() {
        if (authenticatedCache == null) {
            if (prefs == null) return false;
            authenticatedCache = prefs.isAuthenticated();
        }
        return authenticatedCache;
    }

    /**
     * Show edit text on bottom of recycler.
     */
    private void onReplyClick(View view) {
        if (isActivityBusy()) return;
        showReply(view, null, false);
    }

    /**
     * Adds the picked images to the comment input
     */
    private void onImagePicked(File file, final Uri uri, List chosenImages, int width) {
        commentEditText.addImages(Image.fromPickerList(chosenImages));
    }

    private void deleteItemNow(StreamItem item) {
        deleteItem(item);
    }

    private boolean onPopupItemSelected(final StreamItem item, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0: {
                ConfirmationDialogFragment.show(activity, R.string.delete_post_question, 0, () -> deleteItemNow(item));
            }
            break;
            case 1: {
                String requestId = UUID.randomUUID().toString();
                pendingHides.put(requestId, item);
                addJob(new HidePostJob(item.id, requestId));
            }
            break;
            case 2: {
                addJob(new ReportPostJob(item.id, SendEmailJob.createReportText(item), requestId));
            }
            break;
            case 3:
                addJob(new BlockUserJob(item.userId, requestId));
                break;
            case 4:
                if (item.isComment) {
                    showReply(null, item, true);
                } else {
                    if (mode == 7) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_RESULT", item.id);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        WOYMActivity.edit(activity, item.toWoym(mode));
                    }
                }
                break;
        }
        return false;
    }

    private void scrollToItem(int position, StreamItem item) {
        scrollAndBlink(position, item);
    }

    private void onRefresh() {
        if (!listener.isLoadBlocked()) {
            loadPage(1);
        }
    }

    /**
     * Load data page.
     */
    public void loadPage(int page) {
        if (!recyclerWrapper.startLoading(page))
            return;
        addJob(listener.createActivitiesJob(false, requestId, objectType, objectId, imageSizes, page, pageSize));
    }

    /**
     * Loads the comments of the activities that have any.
     */
    public void loadCommentsForActivities(List<UserActivity> activities) {

        // if we aren't alive, then dont start any job
        if (paused) return;

        if (Empty.isEmptyList(activities)) return;

        ArrayList<String> activityIds = new ArrayList<>();
        for (BaseModel a : activities) {
            if (a.getCommentCount() > 0) {
                activityIds.add(a.getId());
            }
        }

        loadComments(activityIds);
    }

    /**
     * Call in {@link Activity#onActivityResult(int, int, Intent)}
     *
     * @return true, if the edit screen of the resulting item was opened
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 213: {
                if (Empty.isEmptyMap(pendingShares)) return false;
                Map.Entry<String, StreamItem> entry = pendingShares.entrySet().iterator().next();
                StreamItem item = entry.getValue();

                if (!isAuthenticated()) {
                    pendingShares.remove(entry.getKey());
                    return false;
                }

                int res = ShareHelper.handleResult(this.activity, requestCode, resultCode, data, ObjectType.ACTIVITY, item.id, entry.getKey(), jobManager);
                if (res != 1) pendingShares.remove(entry.getKey());
                if (res == 2) {
                    item.isShared = true;
                    item.sharesCount++;
                    item.setCommentsSharesCount();
                    recyclerWrapper.updateItem(item);
                }
                break;
            }
            case 243: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String id = data.getStringExtra("EXTRA_RESULT");
                    if (!Empty.isEmpty(id)) {
                        StreamItem item = adapter.findItem(id);
                        if (item != null) {
                            WOYMActivity.edit(activity, item.toWoym(mode));
                            return true;
                        }
                    }
                } else {
                    StreamItem r = (StreamItem) sharedStorage.get(requestId);
                    if (r != null) {
                        adapter.replaceItem(r.id, r);
                    }
                }
                break;
            }

            default:
                ImageUtils.handlePickerResult(activity, requestCode, resultCode, data, null, (file, uri, chosenImages, width) -> onImagePicked(file, uri, chosenImages, width));
                break;
        }
        return false;
    }

    public boolean onBackPressed(boolean backPressed) {
        if (commentEditText != null && commentEditText.getVisibility() == View.VISIBLE) {
            commentEditText.onBackPressed();
        }

        if (backPressed && videosFragment != null) {
            videosFragment = null;
        }

        return false;
    }

    /**
     * Handle back options
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && onBackPressed(false)) {
            return true;
        }

        if (videosFragment != null && activity != null) {
            videosFragment = null;
            ((AppCompatActivity) activity).getSupportFragmentManager().Z0();
            return true;
        }
        return false;
    }

    /**
     * Updates the stream item of the given activity or adds a new one
     */
    public void updateItem(@Nullable UserActivity a, @Nullable WOYM w) {
        updateOrAddItem(a, w);
    }

    /**
     * This method is called to let us monitor, if the adapter's dataset has been changed
     */
    public void registerAdapterObserver() {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            // we have this here to find out if anything changes
            @Override
            public void onChanged() {
                dataChanged = true;
            }

            @Override
            public void b(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                dataChanged = true;
            }

            @Override
            public void d(int positionStart, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataChanged = true;
            }

            @Override
            public void f(int positionStart, int itemCount) {
                dataChanged = true;
            }
        });
    }

    private boolean handleJobError(BaseJobEvent event, String id) {
        if (BaseBusActivity.isForeignEvent(event, id)) return true;
        boolean shown = showError(event.errorMessage, event.isRequestOrigin());
        stopRefreshing();
        return shown;
    }

    public void onDestroy() {
        release(true);
    }

    public void release(boolean onDestroy) {

        ComponentActivity ca = (ComponentActivity) activity;
        ca.getLifecycle().c(this);

        if (eventBus != null && eventSubscriber != null && eventBus.l(eventSubscriber)) {
            eventBus.y(eventSubscriber);
            eventSubscriber = null;
            eventBus = null;
        }

        if (adapter != null) {
            adapter.release(onDestroy);
            adapter = null;
        }

        sharedStorage.remove(requestId);
        videosFragment = null;

        commentEditText = null;
        configuration = null;
        activity = null;
    }

    /**
     * Searches for a UserActivity by its id and scrolls to it. Opens replyView, if f==true.
     */
    public void scrollToId(String id, boolean f) {

        final int position = recyclerWrapper.adapter.getPosition(id);
        // the item, that we want to open is not in the list
        if (position < 0) return;

        final StreamItem item = adapter.getItem(position);

        if (item == null) return;

        if (f) {
            SystemUtils.runWhenLaidOut(replyView, () -> scrollToItem(position, item));
            showReply(null, item, false);
        } else {
            scrollAndBlink(position, item);
        }
    }

    public void scrollToPosition(int position) {
        if (recyclerWrapper.getItemCount() > position) {
            recyclerView.m1(position);
        }
    }

    /**
     * Sets the fragment that receives the activity results of the comment input
     */
    public void setActivityResultReceiver(Fragment targetFragment) {
        if (commentEditText == null) return;
        commentEditText.setActivityResultReceiver(targetFragment);
    }

    // region private methods

    public void addJob(LSJob j) {
        if (j == null) return;
        jobManager.a(j);
    }

    public void setAdapterFlag(boolean f) {
        if (this.adapter != null) this.adapter.setFlag(f);
    }

    public void setLayoutManager(RecyclerView.LayoutManager lm) {
        if (recyclerWrapper != null) recyclerWrapper.setLayoutManager(lm);
    }

    public boolean setObjectId(String objectId) {
        if (!Compare.equalStrings(this.objectId, objectId)) {
            this.objectId = objectId;
            return true;
        }
        return false;
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Hides the "replying to" views
     */
    private void hideReplyViews() {
        if (replyCloseButton != null) {
            replyCloseButton.setVisibility(View.GONE);
        }
        if (replyToView != null) {
            replyToView.setVisibility(View.GONE);
        }

    }

    public boolean canLoadMore() {
        return !recyclerWrapper.isEndReached() && recyclerWrapper.endless;
    }

    /**
     * Hides and clears the reply view
     */
    private void closeReply() {
        replyView.setVisibility(View.GONE);
        commentEditText.clear();
        if (this.listener != null) this.listener.onReplyHidden();
    }

    // endregion

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAutoPlay(boolean autoPlay, boolean startImmediately) {
        if (autoPlay || recyclerView == null || autoVideoPlayListener == null) {
            if (autoVideoPlayListener == null) {
                autoVideoPlayListener = new AutoVideoPlayListener(activity, (LinearLayoutManager) recyclerView.getLayoutManager(), adapter != null && adapter.hasHeader, adapter.hasFooter, startImmediately);
            } else {
                autoVideoPlayListener.setStartImmediately(startImmediately);
            }
            if (adapter != null) adapter.setAutoPlayImmediately(startImmediately);

            if (recyclerView != null && autoVideoPlayListener != null)
                recyclerView.l(autoVideoPlayListener);
        } else {
            recyclerView.d1(this.autoVideoPlayListener);
            if (adapter.activeHolder != null) adapter.activeHolder.setPlaying(false, false);
        }
    }

    public void setVideoPlayer(RecyclerExoPlayer videoPlayer) {
        if (adapter == null) return;
        adapter.setVideoPlayer(videoPlayer);
    }

    public void setupReply(View targetView) {
        if (commentEditText == null) return;
        if (configuration.hasCustomColors()) {
            commentEditText.setAccentColor(configuration.accentColor);
        }
        commentEditText.setup(targetView, activity, null, configuration);

        commentEditText.setOnSendClickListener(createSendListener());
        if (replyCloseButton != null) {
            replyCloseButton.setOnClickListener(createReplyCloseListener());
        }

    }

    /**
     * Set views to deal with replies
     */
    public void bindReplyViews(ViewGroup wrapperView, ImageButton replyCloseButton, TextView replyToView, CommentAndImageEditText commentEditText) {
        this.replyCloseButton = replyCloseButton;
        this.replyToView = replyToView;
        this.commentEditText = commentEditText;
        this.replyView = wrapperView;

        commentEditText.setOnSendClickListener(createSendListener());
        replyCloseButton.setOnClickListener(createReplyCloseListener());
    }

    /**
     * Called for the results of like, share, comment and photomission jobs. Finds the adapter
     * element that belongs to the request and notifies the adapter.
     *
     * @param t            - type of the job
     * @param addTask      - true, if something was added, false, if it was removed
     * @param responseOK   - true, when success
     * @param requestId    - client's id of request, this is the key of pending map
     * @param userActivity - in case the Event has a new created {@link UserActivity}
     */
    protected void onActivityEvent(ActivityApiType t, boolean addTask, boolean responseOK, String requestId, @Nullable UserActivity userActivity, StreamItem item) {
        switch (t) {
            case ATTEND: {
                Photomission removed = photomissionsByRequest.remove(requestId);
                if (responseOK) {
                    StreamItem newItem = new StreamItem(userActivity, settings.getCurrentUser(), prettyTime, false, imageSizes.imageWidth, getResourcesCache());
                    newItem.type = ActivityType.PHOTOMISSION;
                    newItem.mTarget = removed;

                    listener.onCommentAdded(newItem);
                    adapter.addItem(newItem, true);
                }
                break;
            }
            case COMMENT: {
                if (responseOK) {
                    StreamItem streamItem = new StreamItem(userActivity, settings.getCurrentUser(), prettyTime, true, imageSizes.imageWidth, getResourcesCache());
                    streamItem.commentsLoaded = true;
                    listener.onCommentAdded(streamItem);
                    if (item == null || item.isEmpty()) {
                        adapter.addItem(streamItem, true);
                    } else {
                        adapter.addComment(item, streamItem, addTask);
                    }
                }
                break;
            }
            case LIKE: {
                StreamItem pendingItem = pendingLikes.remove(requestId);
                if (pendingItem != null) {
                    if (responseOK) {
                        pendingItem.isLiked = addTask;
                        pendingItem.likes += addTask ? 1 : -1;
                        if (pendingItem.image != null && pendingItem.image.id != null) {
                            if (pendingItem.image.id.equals(pendingItem.id))
                                pendingItem.image.likeCount = pendingItem.likes;
                        }
                        adapter.updateLikes(pendingItem);
                    }
                }
                break;
            }
            case SHARE: {
                StreamItem pendingItem = pendingShares.remove(requestId);
                if (pendingItem != null) {
                    if (responseOK) {
                        pendingItem.isShared = addTask;
                        pendingItem.sharesCount += addTask ? 1 : -1;
                        pendingItem.setCommentsSharesCount();
                        recyclerWrapper.updateItem(pendingItem);
                    }
                }
                break;
            }

        }
    }

    @Override
    public boolean onMediaClick(View view, StreamItem item) {
        if (item == null) return true;
        if (item.isVideo()) {
            if (!item.isComment && mode != 7) {
                videosFragment = VideosStreamFragment.show(activity, adapter.player, mode, item, userProfile, currentUserId, listener.getParentId());
                return false;
            }
            FullScreenPlayerActivity.start((LifecycleOwner) activity, item.toImage(imageSizes.imageWidth), false);
        } else if (ActivityType.SHARE.equals(item.type) && item.mTarget instanceof News) {
            openItem(item, -1);
        } else {
            new Gallery.Builder(activity, 28)
                    .socialOptionState(GalleryActivity.SocialOptionStateEnum.NONE)
                    .image(item.toImage(imageSizes.imageWidth))
                    .start();
        }
        return false;
    }

    public StreamsAdapter getAdapter() {
        return adapter;
    }

    public int getLoadedCount() {
        return recyclerWrapper.loadedCount;
    }

    @Override
    public void onItemSelected(View view, StreamItem streamItem, int position) {
        listener.handleItemClick(view, streamItem, position);
    }

    public void refreshAdapter() {
        if (adapter != null) adapter.refresh();
    }

    @Override
    public void showItemMenu(View view, final StreamItem item) {
        if (listener.interceptMenu(view, item)) return;
        PopupMenuWithIcons popup = new PopupMenuWithIcons(activity, view);

        if (item.userId != null && item.userId.equals(profileUserId)) {

            if (!ActivityType.PHOTOMISSION.equals(item.type) && !ActivityType.SHARE.equals(item.type))
                // we do not edit photomissions and shares
                popup.addItem(4, activity.getString(R.string.edit_post), R.drawable.ic_edit);

            popup.addItem(0, activity.getString(R.string.delete_post), R.drawable.ic_delete);
        } else {
            if (isAuthenticated()) {
                popup.addItem(1, activity.getString(R.string.hide_post), R.drawable.ic_hide);
                popup.addItem(2, activity.getString(R.string.report_post), R.drawable.ic_report);
                popup.addItem(3, activity.getString(R.string.block_user), R.drawable.ic_block);
            } else {
                popup.addItem(2, activity.getString(R.string.report_post), R.drawable.ic_report);
            }
        }
        popup.setOnItemClickListener(menuItem -> onPopupItemSelected(item, menuItem));
        popup.show();
    }

    public void setSearchMode(boolean targetPaused) {
        if (recyclerWrapper == null) return;
        if (targetPaused) {
            //search started
            paused = true;
            adapter.enterSearchMode();
            adapter.setDisplayMode(1);
            recyclerWrapper.clearForSearch();
            recyclerWrapper.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
        } else {
            //search ended
            paused = false;
            adapter.exitSearchMode();
            getAdapter().setDisplayMode(0);
            recyclerWrapper.restoreAfterSearch();
            setLayoutManager(new LinearLayoutManager(activity));
        }
    }

    public void setCommentsMap(HashMap<String, ArrayList<StreamItem>> commentsMap) {
        adapter.setComments(commentsMap);
    }

    @Override
    public void onUserClick(View view, StreamItem streamItem) {
        if (streamItem.isSourcePoi) {
            Poi p = new Poi(streamItem.userName, streamItem.userId);
            BaseModel.setMedia(p, streamItem.userAvatar, null, null);
            GymDetailsActivity.start(activity, p);
        } else if (currentUserId == null || !currentUserId.equals(streamItem.userId)) {
            BaseProfileActivityNew.start(activity, streamItem.createProfile(), currentUserId);
        }
    }

    /**
     * Returns, if endless scroll. If not, only the first page will loaded
     */
    public boolean isEndless() {
        if (recyclerWrapper == null) return false;
        return this.recyclerWrapper.endless;
    }

    public void dismissCommentInput() {
        if (commentEditText != null) commentEditText.dismissInput();
    }

    @Override
    public void showReply(View view, StreamItem item, boolean edit) {
        if (this.replyView == null) return;

        if (edit) {
            item.editMode = true;
            this.commentEditText.setText(item.comment);
            this.commentEditText.setImage(item.image);
            hideReplyViews();
        } else if (item != null && item.isComment) {

            if (replyCloseButton != null) replyCloseButton.setVisibility(View.VISIBLE);
            if (replyToView != null) {
                replyToView.setVisibility(View.VISIBLE);
                replyToView.setText(Html.fromHtml(String.format(activity.getString(R.string.replying_to), " <b>" + item.userName + "</b>")));
            }
        } else {
            hideReplyViews();
        }


        this.replyView.setVisibility(View.VISIBLE);
        this.commentEditText.setTag(item);

        if (this.listener != null) this.listener.onReplyOpened();

        this.commentEditText.focusInput();
    }

    @Override
    public boolean onItemTap(View view, StreamItem streamItem, int position) {
        if (streamItem == null) return true;
        if (listener != null && listener.interceptClick(view, streamItem)) return true;

        if (view instanceof ExpandableTextView && ((ExpandableTextView) view).k()) return true;

        if (streamItem.isSourceLivestream) {
            LivestreamDetailActivity.start(activity, (Livestream) streamItem.mTarget.source_object, false);
            return true;
        }

        if (streamItem.type == null) return false;
        switch (streamItem.type) {
            case MEAL:
            case WORKOUT:
            case COMMENT:
            case GLOBAL_STATUS:
            case STATUS: {
                if (!Empty.isEmptyList(streamItem.childs)) {
                    float mainName = 0;
                    if (activity instanceof MainActivity) {
                        View v = activity.findViewById(R.id.activity_main_profile_name);
                        mainName = v instanceof TextView ? ((TextView) v).getTextSize() : 0;
                    }

                    new WOYMDetailActivity.Builder(activity)
                            .sharedItem(requestId, sharedStorage, streamItem)
                            .fromStream().showHeader().mode(WOYMMode.dailies)
                            .titleSize(mainName)
                            .start();
                } else {
                    new WOYMDetailActivity.Builder(activity).item(streamItem).items(adapter.getDetailItems(position, streamItem)).start();
                }
                return true;
            }
            case PHOTOMISSION: {
                if (((Photomission) streamItem.mTarget).detailPageAllowed) {
                    BasePhotomissionPageFragment.open(activity, ((Photomission) streamItem.mTarget));
                    return true;
                }
                return false;
            }
            case SHARE: {
                return openItem(streamItem, position);
            }
            default:
                return false;
        }
    }

    public boolean isAdapterEmpty() {
        if (adapter == null) return true;
        return adapter.isEmpty();
    }

    @Override
    public void onItemChanged(StreamItem item) {
        if (listener != null) listener.onItemRefreshed(item);
    }

    @Override
    public void openWoymFragment(View view, @Nullable StreamItem streamItem) {
        if (listener.shouldBlockWoym(activity))
            return;

        if (BuildConfig.USE_WOYM_ACTIVITY) {
            WOYMActivity.start(activity, 0, mode, objectId);
        } else {
            if (fragmentManager == null) return;
            Fragment createWoymFragment = new WhatsOnYourMindDetailFragment();

            Bundle args = new Bundle();
            args.putString("EXTRA_AVATAR_URL", settings.getCurrentUser().avatarUrl);
            if (ObjectType.POI.equals(objectType)) {
                args.putString("EXTRA_PARENT", "GYM");
            } else {
                args.putString("EXTRA_PARENT", "PROFILE");
            }
            createWoymFragment.setArguments(args);

            // show the WhatsOnYourMind fragment on top of the content
            fragmentManager.n().w(8194)
                    .addToBackStack("WOYM")
                    .c(R.id.content, createWoymFragment, "WOYM")
                    .i();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (eventBus == null || eventSubscriber == null) return;

        if (event.equals(Lifecycle.Event.ON_STOP)) {
            eventBus.y(eventSubscriber);
        } else if (event.equals(Lifecycle.Event.ON_START)) {
            if (!eventBus.l(eventSubscriber)) {
                eventBus.s(eventSubscriber);
            }
        }
    }

    public void setUploadTarget(ObjectType objectType, String objectId, PhotoUploadTypeEnum photoUploadType) {
        this.objectId = objectId;
        this.objectType = objectType;

        if (photoUploadType == null) {
            this.photoUploadType = PhotoUploadTypeEnum.ACTIVITY_COMMENT;
        } else {
            this.photoUploadType = photoUploadType;
        }
    }

    @Override
    public void setListHeight(int newHeight) {
        if (newHeight > maxListHeight) {
            maxListHeight = newHeight;
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = newHeight;
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void toggleSave(StreamItem item) {
        if (item.isSaved) {
            addJob(new SavedPostJob(item.id, 2, null, 1, 1, requestId));
        } else {
            addJob(new SavedPostJob(item.id, 1, imageSizes, 1, 1, requestId));
        }
    }

    @Override
    public void toggleLike(View view, StreamItem streamItem) {
        String jobIdentifier = UUID.randomUUID().toString();
        pendingLikes.put(jobIdentifier, streamItem);
        if (streamItem.isLiked) {
            addJob(new DeleteActivityJob(ObjectType.ACTIVITY, streamItem.id, ActivityApiType.LIKE, jobIdentifier));
        } else {
            addJob(new CreateActivityJob(ObjectType.ACTIVITY, streamItem.id, ActivityApiType.LIKE, jobIdentifier));
        }
    }

    @Override
    public void openPhotomission(StreamItem item) {
        BasePhotomissionPageFragment.open(activity, (Photomission) item.mTarget);
    }

    @Override
    public void uploadPhotomission(StreamItem item) {
        if (isActivityBusy()) return;

        if (photomissionsByRequest == null) {
            photomissionsByRequest = new HashMap<>();
        }
        final Photomission p = (Photomission) item.mTarget;
        if (p == null) return;

        String requestId = UUID.randomUUID().toString();
        photomissionsByRequest.put(requestId, p);
        BaseImageUploadDialogFragment.MediaUploadParams params = BaseImageUploadDialogFragment.builder(fragmentManager, requestId)
                .id(p.getId())
                .configuration(configuration)
                .showImages(p.is_image_allowed).showVideo(p.is_video_allowed)
                .type(PhotoUploadTypeEnum.PHOTOMISSION)
                .videoType(VideoUploadService.VideoUploadTypeEnum.PHOTOMISSION);
        if (p.sub_project == null) {
            params.tag("global");
        } else {
            params.tag(settings.getCurrentProject().id);
        }
        params.show();
    }

    @Override
    public void shareItem(View view, StreamItem item) {
        String jobIdentifier = UUID.randomUUID().toString();
        pendingShares.put(jobIdentifier, item);
        String url = ShareHelper.getShareUrl(settings.getShareBaseUrl(), item.id, item.parentId, activity.getResources());

        Activity a = null;
        Fragment f = null;

        if (listener != null) {
            a = listener.getActivity();
            f = listener.getFragment();
        }

        if (a == null && f == null) {
            a = activity;
        }

        WOYM w = item.toWoym(mode);
        if (w == null) {
            w = new WOYM();
            w.type = 0;

            item.toWoymEnd(w, mode);
        }
        w.timelines = new ArrayList<>();
        w.timelines.add(0);
        w.shareMode = true;
        w.shareActivityType = ObjectType.ACTIVITY;
        w.textSpanned = item.getCategorySpanned((UserActivity) item.mSource, getResourcesCache());

        ShareHelper.share(a, f, isAuthenticated(), String.format("%s. %s", item.userName, item.date),
                item.comment, url, item.getImageUrl(),
                item.mSource, w, item.id, null, ObjectType.ACTIVITY, item.userName, item.userAvatar);
    }

    /**
     * Reloads the first page.
     */
    public void reloadFirstPage() {
        loadPage(1);
    }

    public static class DividerDecoration extends RecyclerView.ItemDecoration {

        private int firstPosition;
        private boolean includeLast;

        private Drawable lineDrawable;
        private Drawable linePxDrawable;
        private int dividerHeight;
        private int linePxHeight;
        private int padding;

        public DividerDecoration(@NonNull Context context, int lineColorRes, int firstPosition, boolean includeLast) {
            Resources res = context.getResources();
            lineDrawable = ContextCompat.getDrawable(context, R.drawable.line_divider);
            linePxDrawable = ContextCompat.getDrawable(context, R.drawable.line_divider_px);
            padding = SystemUtils.dpToPx(res, 20);
            dividerHeight = lineDrawable.getIntrinsicHeight();
            linePxHeight = linePxDrawable.getIntrinsicHeight();
            if (lineColorRes != 0) {
                try {
                    TintUtils.tint(lineDrawable, ContextCompat.getColor(context, lineColorRes));
                } catch (Exception e) {
                    // the color was not found, keep the default one
                }
            }

            this.firstPosition = firstPosition;
            this.includeLast = includeLast;
        }

        private void drawDivider(Drawable lineDrawable, int padding, int h, View child, int start, int end, Canvas c) {
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin - h;
            lineDrawable.setBounds(start + padding, top, end, top + h);
            lineDrawable.draw(c);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int position = parent.f0(view);

            // we ignore the first elements and, if wanted, the last element
            if (position > firstPosition && (includeLast || position != state.b() - 1)) {
                outRect.top = dividerHeight;
            }
        }

        @Override
        public void k(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int start = parent.getPaddingLeft();
            int end = parent.getWidth() - parent.getPaddingRight();

            int lastPosition = state.b() - 1;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                final int position = parent.f0(child);
                if (position <= firstPosition) continue;
                if (!includeLast && position == lastPosition) continue;

                Object t = child.getTag();
                if (t instanceof Integer) {
                    // rows tagged with 0 get the thin line
                    if ((int) t != 0) continue;
                    drawDivider(linePxDrawable, padding, linePxHeight, child, start, end, c);
                } else {
                    drawDivider(lineDrawable, 0, dividerHeight, child, start, end, c);
                }
            }
        }
    }

    public interface CommentsListInterface {

        default void handleItemClick(View view, StreamItem item, int position) {
        }

        default Activity getActivity() {
            return null;
        }

        default Fragment getFragment() {
            return null;
        }

        default String getParentId() {
            return null;
        }
    }
}
