/*
 * Drives one paged list on a profile screen. createView injects dependencies, registers an
 * EventBus subscriber, inflates and binds the layout, then attachAdapter builds the adapter and
 * requests page 1. loadPage enqueues a background job chosen by mode. The matching subscriber
 * method later receives the result on the main thread, converts it to StreamItems, and replaces or
 * appends the list contents depending on the page number. The random requestId links the two ends:
 * it goes into every job and into each handler's handleError check. The adapter and pagedLoader
 * survive onDestroyView, so a later createView re-attaches them instead of building new ones.
 */
package app.streams;

import app.web.EndlessScroller;
import app.web.EventProvider;
import imageloading.ImageLoaderFactory;
import app.web.ImageUrlHelper;
import app.web.PeriodUtils;
import app.web.PoiAddressFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.base.PoiSimple;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.event.EventStreamJob;
import de.lorletec.core.jobs.profile.ArtistSongJob;
import de.lorletec.core.jobs.profile.PostStreamJob;
import de.lorletec.core.jobs.profile.UserActivityStreamJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.user.ArtistSong;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.model.common.Image;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.woym.model.WOYM;

import profileevents.UserActivityRequest;
import profileevents.ArtistSongsRequest;
import app.events.profile.UserMediasEvent;

import app.events.albums.AlbumsEvent;
import app.events.news.EventsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.DateUtils;
import app.util2.ResourceHelper;
import app.util2.StringUtils2;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import app.contracts.PlanSettings;
import app.profile2.ProfileFeedAdapter;
import app.profile2.ProfileHolder;
import de.lorletec.ui.profile.edit.adapters.ProfileSectionAdapter.ItemListener;

import app.contracts.SessionState;

import app.model.StreamType;

import search.SearchField;

import app.request.BaseRequest;

import headers.StreamHeader;

import app.contracts.ImageLoader;

import recycler.FieldViewAdapter.BaseItemViewHolder;
import recycler.FieldViewAdapter.OnLoadMoreListener;

import app.di.AppInjector;

import app.logging.Logger;

/**
 * feed wrapper - controls logic
 */
public class ProfileFeed {
    @Inject
    protected EventBus eventBus;

    @Inject
    AppSettings settings;
    /**
     * Every page request built in loadPage goes through enqueueJob to this manager's
     * addJobInBackground.
     */
    @Inject
    protected JobManager jobRunner;
    @Inject
    EventProvider eventProvider;
    /**
     * May be null; bindProgressBar checks for that before using the session.
     */
    @Inject
    protected SessionState profileSession;

    // the view
    public View rootView;

    public ArrayList<View> attachedViews;
    public ItemListener itemListener;
    public PlanSettings feedSettings;
    /**
     * Picks the job variant in MODE_FEED and is passed to ProfileHolder.
     */
    public boolean isOwnProfile;
    public Profile profile;
    public UserProfile userProfile;
    /**
     * The user or profile whose data every loadPage job requests.
     */
    public String userId;
    public String currentProfileId;
    public String feedTitle;

    /**
     * A successful response seeds the adapter once in initAdapter, and its data field is cast to
     * List there.
     */
    public BaseRequest initialResponse;
    /**
     * Generated once per instance, so all pages of this feed share the same id.
     */
    protected String requestId = UUID.randomUUID().toString();

    protected ProfileFeedAdapter listAdapter;
    /**
     * Stays null until initAdapter runs. attachAdapter uses its presence to choose between
     * rebinding an existing list and first-time setup.
     */
    protected EndlessScroller<StreamItem, BaseItemViewHolder> pagedLoader;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    private ResourceHelper cacheHelper;
    public ImageLoader imageLoader;
    /**
     * Only stored here by onShow and onHide.
     */
    protected boolean visible;
    protected List items;
    /**
     * Selects the loading job, the layout, the layout manager and the tag set on rootView.
     */
    public FeedMode mode;
    public Context context;
    /**
     * Kept so onDestroyView can unregister the same instance. It stays null for embedded feeds,
     * which never register one.
     */
    private Object eventSubscriber;
    /**
     * Saved by createView on every call, even when the view already exists.
     */
    protected StreamHeader options;

    /**
     * Reloads from page 1 only in MODE_MY_FEED and returns whether a reload was started.
     */
    public boolean reloadIfMyFeed() {
        if (mode == FeedMode.MODE_MY_FEED) {
            reloadFirstPage();
            return true;
        }
        return false;
    }

    public boolean canRefresh() {
        return false;
    }

    /**
     * Unregisters the subscriber and clears it so the next createView registers a fresh one.
     * listAdapter and pagedLoader are kept, so attachAdapter reuses them instead of reloading.
     */
    public void onDestroyView() {
        rootView = null;
        if (eventSubscriber != null) {
            eventBus.unregister(eventSubscriber);
            eventSubscriber = null;
        }

        if (attachedViews != null) attachedViews = null;
    }

    /**
     * When this is called before initAdapter, the loadPage call does nothing because pagedLoader
     * is still null. The stored response then seeds the adapter once it is built.
     */
    public void setInitialResponse(BaseRequest initialResponse) {
        this.initialResponse = initialResponse;
        reloadFirstPage();
    }

    public void onShow() {
        visible = true;
    }

    public void onHide() {
        visible = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Binds the progress bar only when a session exists and reports ready.
     */
    protected void bindProgressBar() {
        if (profileSession != null && profileSession.getSession().isReady()) {
            profileSession.getSession().setProgressBar(getContext(), progressBar);
        }
    }

    /**
     * Ignored until the adapter exists.
     */
    public void addItem(StreamItem streamItem) {
        if (listAdapter != null) listAdapter.updateItem(streamItem);
    }

    public void onActivityBound(UserActivity model, WOYM suggestion) {

    }

    /**
     * The base version returns null, so a successful initial response hands null to
     * setInitialItems unless a subclass overrides this.
     */
    protected List<StreamItem> convertItems(List response2Data) {
        return null;
    }

    /**
     * Must run after bindViews, because EndlessScroller takes the bound recyclerView together with
     * a new layout manager.
     */
    protected void initAdapter() {
        ProfileHolder holder = new ProfileHolder(getContext(), userProfile, profile, isOwnProfile, this.itemListener, feedSettings);
        listAdapter = holder;
        holder.feedMode = mode;
        holder.currentProfileId = currentProfileId;
        holder.setHasStableIds(true);

        // Failed or missing initial responses leave the adapter empty until the first page
        // arrives.
        if (initialResponse != null && initialResponse.isSuccessful()) {
            List<StreamItem> items = convertItems((List) (initialResponse.data));
            listAdapter.setInitialItems(items, false);
        }

        pagedLoader = new EndlessScroller<>(recyclerView, listAdapter, false, true, createLayoutManager());
        // Paging-disabled feeds get no load-more listener, so scrolling never requests further
        // pages.
        if (!isPagingDisabled()) {
            pagedLoader.setPageListener(getPageSize(), new OnLoadMoreListener() {
                @Override
                public void onLoadMore(int page) {
                    loadPage(page);
                }
            });
        }
        if (initialResponse != null) {
            // A prefetched list counts as having more pages only with at least 6 entries. For
            // example, 5 items gives hasMore false and 6 gives true.
            pagedLoader.hasMore = !StringUtils2.isEmpty((List) initialResponse.data) && ((List) initialResponse.data).size() >= 6;
            pagedLoader.setLoadingVisible(false);
        }
    }

    /**
     * Overridden to true by feeds that show a single fixed item.
     */
    protected boolean isPagingDisabled() {
        return false;
    }

    /**
     * Embedded feeds skip EventBus registration in createView and never show the progress bar for
     * page 1.
     */
    protected boolean isEmbedded() {
        return false;
    }

    /**
     * Handed to setPageListener as the page size the scroller works with.
     */
    protected int getPageSize() {
        return 10;
    }

    /**
     * Nothing happens until initAdapter has created pagedLoader, and only pages that shouldLoad
     * approves are requested.
     */
    protected void loadPage(int p) {
        if (pagedLoader != null && pagedLoader.shouldLoad(p)) {
            // show progress only for the first page of a standalone feed
            if (p == 1 && !isEmbedded()) progressBar.setVisibility(View.VISIBLE);
            switch (mode) {
                case MODE_MY_FEED:
                    enqueueJob(UserActivityStreamJob.buildRandomStream(userId, false,
                            null, p, requestId));
                    break;
                case MODE_FEED:
                    // The own-profile stream is requested fresh and sorted newest first.
                    if (isOwnProfile) {
                        enqueueJob(UserActivityStreamJob.newParams(requestId)
                                .fresh()
                                .forProfile(userId)
                                .sortBy(SearchField.CREATED_DESC)
                                .page(p)
                                .build());
                    } else {
                        enqueueJob(new UserActivityStreamJob(false, new ProfileApi.ProfileRequest(userId, StreamType.STREAM), p, 20, -1, null, requestId));
                    }
                    break;
                case MODE_POSTS:
                    // Requests only the listed fields, 20 posts per page, including like data.
                    enqueueJob(PostStreamJob.newParams(requestId)
                            .fields("media,has_video,created,act_lke_count,act_share_count,act_cmn_count,isLiked,isShared")
                            .forUser(userId)
                            .withLikes()
                            .page(p)
                            .pageSize(20)
                            .build());
                    break;
                case MODE_SONGS:
                    enqueueJob(ArtistSongJob.newParams(requestId).forUser(userId).page(p).withAlbums(true).build());
                    break;

                case MODE_EVENTS:
                    // Requires userProfile to be set, because the events are fetched for its
                    // gymId.
                    enqueueJob(EventStreamJob.newParams(requestId)
                            .withShared(Boolean.TRUE)
                            .orderBy("event_date")
                            .forPoi(userProfile.gymId)
                            .fields("events,title,created,media,poi")
                            .page(p)
                            .build());
                    break;
                // Any other mode enqueues nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Safe to call repeatedly: setup runs only while rootView is null, that is, the first time and
     * again after onDestroyView.
     */
    public void createView(Context context, ViewGroup parent, StreamHeader options) {
        this.options = options;
        this.context = context;
        // the view is created only once
        if (rootView == null) {
            AppInjector.inject(this, context);
            // A registration failure is only logged, and view setup continues without a
            // subscriber.
            try {
                // not for every instance
                if (eventSubscriber == null && !isEmbedded()) {
                    eventSubscriber = createEventSubscriber();
                    eventBus.register(eventSubscriber);
                }
            } catch (EventBusException e) {
                Logger.error(e);
            }
            // The view is inflated, added to parent and bound only for an Activity context.
            // Otherwise recyclerView and progressBar stay unset.
            if (context instanceof Activity) {
                inflateView(context, parent);
                if (rootView == null) return;
                // Tags the view with its mode so the parent can tell feed views apart.
                rootView.setTag(mode);
                parent.addView(rootView);
                bindViews(rootView);
                bindProgressBar();
            }

            // create list adapter
            attachAdapter();

        }
    }

    /**
     * Called on every view creation. With an existing pagedLoader it moves the list to the new
     * RecyclerView; otherwise it builds the adapter and requests page 1.
     */
    public void attachAdapter() {
        if (pagedLoader != null) {
            pagedLoader.recyclerView = recyclerView;
            // A fresh layout manager is needed because a RecyclerView LayoutManager cannot be
            // attached to a second RecyclerView.
            pagedLoader.layoutManager = createLayoutManager();
            pagedLoader.recyclerView.setLayoutManager(pagedLoader.layoutManager);
            pagedLoader.recyclerView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } else {
            initAdapter();
            loadPage(1);
        }
    }

    protected void inflateView(Context context, ViewGroup parent) {
        Activity a = (Activity) context;
        rootView = a.getLayoutInflater().inflate(getLayoutId(), parent, false);
    }

    /**
     * Posts appear in a two-column vertical staggered grid; every other mode uses a single
     * vertical list.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (mode == FeedMode.MODE_POSTS) {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            return new LinearLayoutManager(getContext());
        }
    }

    public void reloadFirstPage() {
        loadPage(1);
    }

    /**
     * Every handler runs on the main thread and first passes the event and this feed's requestId
     * to handleError, stopping when it returns true.
     */
    protected Object createEventSubscriber() {
        return new Object() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetProfileActivitiesEvent(UserActivityRequest event) {
                if (event.handleError(context, requestId)) return;
                progressBar.setVisibility(View.GONE);
                // hasMore is computed from the raw size before filtering. For example, 20
                // activities including 3 invites still report more pages, while 19 do not.
                pagedLoader.hasMore = !StringUtils2.isEmpty(event.data) && event.data.size() >= 20;
                pagedLoader.setLoadingVisible(false);
                // filter out invite and RSVP activities
                for (int i = event.data.size() - 1; i >= 0; i--) {
                    ActivityType type = event.data.get(i).getActivityType();
                    if (type != null && (type.equals(ActivityType.INVITE) || type.equals(ActivityType.RSVP))) {
                        event.data.remove(i);
                    }
                }
                List<StreamItem> l = StreamItem.fromList(event.data, eventProvider, false, null, 0, getCacheHelper());
                // in case it's the first page, we need to reset all items
                if (event.page != null && event.page != 1) {
                    pagedLoader.appendItems(l);
                } else {
                    pagedLoader.setItems(l);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetUserMediasEvent(UserMediasEvent event) {
                if (event.handleError(context, requestId)) return;
                progressBar.setVisibility(View.GONE);
                // Uses the same 20-item threshold as the activity handler, but writes directly to
                // listAdapter rather than through pagedLoader.
                pagedLoader.hasMore = !StringUtils2.isEmpty(event.data) && event.data.size() >= 20;
                pagedLoader.setLoadingVisible(false);
                List<StreamItem> newItems = StreamItem.fromListMedia(event.data, eventProvider, userProfile, getImageLoader());
                // in case it's the first page, we need to reset all items
                if (event.page != null && event.page != 1) {
                    listAdapter.appendItems(newItems);
                } else {
                    listAdapter.setItems(newItems);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetEventsEvent(EventsEvent event) {
                if (event.handleError(context, requestId)) return;
                // An empty first page ends here, so the progress bar is not hidden in this case.
                if (event.page == 1 && StringUtils2.isEmpty(event.data)) {
                    // notify the listener that this mode has no items
                    modeSelectionListener.onModeSelected(mode);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // These builders are shared by all items of the page and passed into every
                // formatPeriod call.
                StringBuilder first = new StringBuilder();
                StringBuilder last = new StringBuilder();

                List<StreamItem> newItems = new ArrayList<>(event.data.size());
                for (News model : event.data) {
                    StreamItem si = new StreamItem(mode);
                    si.mSource = model;
                    si.userName = model.getTitle();
                    PoiSimple poi = model.getReferencesPoi();
                    if (poi != null) {
                        si.comment = PoiAddressFormatter.formatPoi(poi, true);
                    } else if (model.event_address != null) {
                        si.comment = PoiAddressFormatter.formatAddress(model.event_address, true);
                    }
                    // Without sub-events the dates come from the model itself; otherwise a period
                    // is formatted from its events.
                    if (StringUtils2.isEmpty(model.events)) {
                        si.date = PeriodUtils.formatEventDates(model, null, true, null);
                    } else {
                        si.date = PeriodUtils.formatPeriod(null, model, DateUtils.DATE_FORMAT, first, last);
                    }
                    si.image = new Image(ImageUrlHelper.getImageUrl(model.media.getHeaderOrThumbMedia()));
                    newItems.add(si);
                }

                // Unlike the other handlers, this one passes the event itself to addItems instead
                // of setting hasMore here.
                pagedLoader.addItems(newItems, event);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onArtistSongsEvent(ArtistSongsRequest event) {
                if (event.handleError(context, requestId)) return;
                if (event.page == 1 && StringUtils2.isEmpty(event.data)) {
                    // notify the listener that this mode has no items
                    modeSelectionListener.onModeSelected(mode);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                List<StreamItem> newItems = new ArrayList<>(event.data.size());
                for (ArtistSong song : event.data) {
                    StreamItem stream = new StreamItem(mode);
                    stream.userName = song.title;
                    stream.mSource = song;
                    newItems.add(stream);
                }
                pagedLoader.addItems(newItems, event);
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetAlbumsEvent(AlbumsEvent event) {
                if (event.handleError(context, requestId)) return;
                progressBar.setVisibility(View.GONE);
                // Albums follow the same 20-item rule for hasMore and treat a null page as the
                // first.
                pagedLoader.hasMore = !StringUtils2.isEmpty(event.data) && event.data.size() >= 20;
                pagedLoader.setLoadingVisible(false);
                List<StreamItem> items = StreamItem.fromAlbums(event.data, eventProvider);
                if (event.page == null || event.page == 1) {
                    listAdapter.setItems(items);
                } else {
                    listAdapter.appendItems(items);
                }
            }
        };
    }

    /**
     * Adds the job in the background without waiting for it.
     */
    protected void enqueueJob(Job job) {
        jobRunner.addJobInBackground(job);
    }

    /**
     * Both layouts from getLayoutId must contain these two ids.
     */
    protected void bindViews(View root) {
        recyclerView = root.findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
    }

    /**
     * Matches the posts grid from createLayoutManager; all other modes share one layout.
     */
    protected int getLayoutId() {
        return mode == FeedMode.MODE_POSTS ? R.layout.content_feed_post : R.layout.item_profile_feed;
    }

    /**
     * Works only after createView has set context.
     */
    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    protected Resources getResources() {
        return context.getResources();
    }

    protected Context getContext() {
        return context;
    }

    protected FragmentActivity getSupportActivity() {
        return (FragmentActivity) context;
    }

    /**
     * Created on first use and reused afterwards; needs context for getResources.
     */
    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoaderFactory.create(getResources());
        }
        return imageLoader;
    }

    /**
     * Created lazily once per feed and reused for every activity page.
     */
    private ResourceHelper getCacheHelper() {
        if (cacheHelper == null) {
            cacheHelper = new ResourceHelper(context);
        }
        return cacheHelper;
    }

    /**
     * Called with the current mode when the first page of events or songs comes back empty.
     */
    public interface ModeSelectionListener {
        void onModeSelected(FeedMode mode);
    }
    /**
     * Must be assigned before MODE_EVENTS or MODE_SONGS results arrive, because those handlers
     * call it directly.
     */
    public ModeSelectionListener modeSelectionListener;
}
