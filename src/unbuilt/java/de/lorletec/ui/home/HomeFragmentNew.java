/*
 * Builds and refreshes a home screen. It shows a greeting with score, health and check-in counts,
 * horizontal lists of photo challenges, favourite livestreams, today's livestreams, shop products
 * and news, and a workout-plan card. Depending on a build flag it also shows either a self-service
 * grid or a set of timeline tabs. setupViews creates each list wrapper and sets section
 * visibility; loadData starts the news load and the background jobs. EventBus handlers on the main
 * thread receive each job's result, call onRequestFinished and fill the matching section.
 * Project-setting changes and activity results re-run only the section updates they affect, while
 * back, pause, destroy and other activity results are forwarded to the timeline adapter when one
 * exists.
 */
package de.lorletec.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.R;
import de.lorletec.BuildConfig;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.api.modelnoproguard.ShopProduct;
import de.lorletec.api.modelnoproguard.WorkoutModel;
import images.ImageSize;
import de.lorletec.common.utils.Compare;
import de.lorletec.common.utils.Empty;
import de.lorletec.common.utils.Strings;
import de.lorletec.common.utils.SystemUtils;
import de.lorletec.common.utils.TextUtils;
import de.lorletec.common.utils.TintUtils;
import de.lorletec.view.CircularProgressBar;
import de.lorletec.common.views.viewpager2.TabLayoutAuto;
import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.Language;
import de.lorletec.core.cache.CacheManager;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.GetShopProductsJob;
import de.lorletec.core.jobs.category.FavoriteCategoryJob;
import de.lorletec.core.jobs.livestreams.GetLivestreamsJob;
import de.lorletec.core.jobs.profile.GetPhotoChallengeAndWodJob;
import de.lorletec.core.jobs.profile.GetProfileWorkoutJob;
import de.lorletec.model.common.Image;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.courses.GetLivestreamsResult;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.home.adapters.HomeImagesAdapter;
import de.lorletec.ui.home.adapters.NewsAdapter;
import de.lorletec.ui.home.adapters.ShopAdapter;
import de.lorletec.ui.home.adapters.TimelinePagesAdapter;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.livestreams.LivestreamDetailActivity;
import de.lorletec.ui.livestreams.LivestreamsListActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.photomission.BasePhotomissionPageFragment;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.edit.BasicEditProfileActivity;
import de.lorletec.ui.woym.WOYMCreator;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.utils.ApiUtils;
import de.lorletec.utils.RecyclerWrapperApi;
import web.WebUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the page fragment for every timeline position, since getPageFragment returns this
 * instance. It is also the WOYM creator whose results are passed on to the timeline pages.
 */
public class HomeFragmentNew extends de.lorletec.ui.home.BaseHomeFragment implements TimelineUiCallbacks, WOYMCreator {

    @BindView
    TextView username;

    @BindView
    ViewGroup photochallenge_frame;
    @BindView
    RecyclerView photochallengeRV;
    /**
     * Built once by setupPhotoChallenge, and only while the photostream is enabled.
     * showPhotoChallenge fills it with the challenge images.
     */
    private RecyclerWrapperApi<Image, de.lorletec.ui.home.adapters.HomeImagesAdapter.ViewHolder> photochallengeWrapper;

    @BindView
    ViewGroup fav_livestream_frame;
    @BindView
    RecyclerView fav_livestreamRV;
    /**
     * Built once by setupFavLivestreams while livestreams are enabled; onFavoriteCategoryEvent
     * fills it.
     */
    private RecyclerWrapperApi<Image, de.lorletec.ui.home.adapters.HomeImagesAdapter.ViewHolder> favLivestreamWrapper;
    @BindView
    View today_livestream_title;
    @BindView
    RecyclerView today_livestreamRV;
    /**
     * Built once by setupTodayLivestreams while livestreams are enabled; showTodayLivestreams
     * fills it with the home list of the livestream result.
     */
    private RecyclerWrapperApi<Image, de.lorletec.ui.home.adapters.HomeImagesAdapter.ViewHolder> todayLivestreamWrapper;

    @BindView
    ViewGroup shop_frame;
    @BindView
    RecyclerView shopRV;
    /**
     * Exists only once setupShop has run with the shop enabled; onShopProductsEvent writes the
     * product list into it.
     */
    private RecyclerWrapperApi<ShopProduct, ShopAdapter.ViewHolder> shopWrapper;
    @BindView
    TextView shop_open;

    @BindView
    ViewGroup self_service_frame;
    @BindView
    RecyclerView self_serviceRV;
    /**
     * A non-null value marks the self-service grid as already built, so setupSelfService does not
     * rebuild its items.
     */
    private RecyclerWrapperApi<Image, de.lorletec.ui.home.adapters.HomeImagesAdapter.ViewHolder> selfServiceWrapper;

    @BindView
    ViewGroup challenge_wod_frame;
    @BindView
    ViewGroup wod_frame;
    @BindView
    AppCompatImageView wod_image;

    @BindView
    ViewGroup workout_frame;
    @BindView
    TextView workout_title;
    @BindView
    TextView workout_week;
    @BindView
    ProgressBar workout_progress;
    @BindView
    AppCompatImageView workout_progress_end;
    @BindView
    TextView workout_open;

    @BindView
    TextView score;
    @BindView
    TextView score_descr;

    @BindView
    TextView health;

    @BindView
    TextView poi_checkins_values;
    @BindView
    TextView poi_checkins_title;
    @BindView
    CircularProgressBar poi_checkins;

    @BindView
    RecyclerView newsRV;
    /**
     * Stays null when NEWS_ENABLED is off, which is why loadNews checks it before loading.
     */
    private RecyclerWrapperApi<NewsSimple, de.lorletec.ui.home.adapters.NewsAdapter.NewsViewHolder> newsWrapper;


    @BindView
    TabLayoutAuto timelines_tabs;
    @BindView
    ViewPager timelines_pager;
    @BindView
    RelativeLayout commentRoot;
    @BindView
    ViewGroup rootScene;

    @BindView
    NestedScrollView scrollView;

    /**
     * Created only in builds without SELF_SERVICE. The other uses of it check for null so that
     * self-service builds skip the timeline forwarding.
     */
    private TimelinePagesAdapter timelineAdapter;

    @Inject
    Language language;

    @Inject
    WebUtils webUtils;
    @Inject
    AuthDataStore authDataStore;

    /**
     * The last photo challenge and WOD result, kept so a tap on the WOD frame can open the WOD
     * playlist.
     */
    private GetPhotoChallengeAndWodJob.PhotoChallengeAndWodResult photoChallengeResult;
    /**
     * Set once in initImageSizes and passed to the jobs and to the WOD thumbnail lookup.
     */
    private ImageSize wodImageSize, listImageSize, shopImageSize;
    /**
     * Resolved in onViewCreatedInit and used to colour the check-in count in updatePoiCheckins.
     */
    private int scoreCircleColor;
    /**
     * Last measured tab strip height in pixels; 0 means no height has been recorded yet.
     */
    private int headerHeight;
    /**
     * The timeline position last selected or requested. onActivityResult uses it to route
     * unhandled results to that page.
     */
    private int currentPage;
    /**
     * True until the tab listener has handled its first selection.
     */
    private boolean initialTabPending;

    /**
     * Created lazily on the first WOD image and reused for later loads.
     */
    private RequestManager glideRequestManager;

//==============================
// Timeline
//==============================

    @Override
    public Fragment getPageFragment(int positon) {
        // Records the requested position and hands back this fragment for every position.
        this.currentPage = positon;
        return this;
    }

    @Override
    public boolean onBackPressed() {
        // Lets the timeline pages react to back first, then returns false so the back press is not
        // reported as consumed here.
        if (timelineAdapter != null) {
            timelineAdapter.onBackPressed();
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the current page in step with the activity; this assumes the host activity is a
        // MainActivity.
        this.currentPage = position;
        ((MainActivity) getActivity()).setTimelinePage(position);
    }

//==============================
// Init
//==============================

    @Override
    protected int getLayoutResource() {
        // Picks the layout with a news list only when news is enabled, so newsRV is bound only in
        // that case.
        return BuildConfig.NEWS_ENABLED ? R.layout.fragment_home_new : R.layout.fragment_home_no_news;
    }

    @Override
    protected void setupViews() {
        // Image sizes are set before anything else, so every job started later by loadData or a
        // settings change gets non-null sizes.
        initImageSizes();
        setupNews();

        updateUserInfo();
        setupPhotoChallenge();
        setupFavLivestreams();
        setupTodayLivestreams();
        setupShop();

        // Self-service and timelines exclude each other: a self-service build never creates
        // timelineAdapter or the tab and scroll listeners.
        if (BuildConfig.SELF_SERVICE) {
            setupSelfService();
        } else {
            // Runs only in builds without self-service, right before the timeline pages are built.
            StreamItem.init(getResources());
            setupTimelines();
        }
    }

    private void initImageSizes() {
        // Each size is created only if still null, so repeated setupViews calls keep the first
        // values; one side is given in pixels converted from dp and the other side is 0.
        if (wodImageSize == null) {
            wodImageSize = new ImageSize(0, SystemUtils.dpToPx(getResources(), 180));
        }
        if (listImageSize == null) {
            listImageSize = new ImageSize(0, SystemUtils.dpToPx(getResources(), 200));
        }
        if (shopImageSize == null) {
            shopImageSize = new ImageSize(SystemUtils.dpToPx(getResources(), 150), 0);
        }
    }

    @Override
    protected void onViewCreatedInit() {
        // The colour is read here once so later check-in updates reuse it.
        this.session.config.styleSwipeRefresh(getContext(), srl);
        scoreCircleColor = ContextCompat.getColor(getContext(), R.color.home_score_circle);
    }

    public void loadShopProducts() {
        // Starts the shop job only when the shop is enabled; when it is off, no job and no later
        // shop event follow.
        if (session.isShopEnabled()) {
            enqueueJob(new GetShopProductsJob(shopImageSize, requestTag));
        }
    }

//==============================
// News
//==============================

    private void setupNews() {
        // With news disabled the wrapper stays null, and loadNews then just reports the request as
        // finished.
        if (!BuildConfig.NEWS_ENABLED) {
            return;
        }
        newsWrapper = new RecyclerWrapperApi<>(newsRV, new NewsAdapter(getContext()), false, false);
        newsWrapper.setOnItemClickListener((newsItem, position, view) -> openMagazineDetails(newsItem, position, view));
        // Makes the news list scroll sideways, as the other home lists do.
        newsWrapper.setHorizontal(true);
    }

    private void loadNews(int requestedPage) {
        // Each path through loadNews ends in exactly one onRequestFinished call: either here,
        // directly, or later from the cache callback in loadNewsPage.
        if (newsWrapper == null || !BuildConfig.NEWS_ENABLED) {
            onRequestFinished();
            return;
        }
        // The wrapper decides whether the requested page still needs loading; if it does not, the
        // request is closed at once.
        if (!newsWrapper.shouldLoad(requestedPage)) {
            onRequestFinished();
            return;
        }
        loadNewsPage(requestedPage);
    }

    @Override
    public void loadNewsPage(int page) {
        // Reports the request as finished before passing the items on, for both cached and fresh
        // results.
        CacheManager.OnCacheUpdated<List<NewsSimple>> callback = new CacheManager.OnCacheUpdated<List<NewsSimple>>() {
            @Override
            public void onCacheUpdated(List<NewsSimple> items, int loadedPage, boolean fromCache) {
                onRequestFinished();
                // The page size of 10 matches the size requested below, so the wrapper can tell a
                // full page from the last one.
                newsWrapper.onPageLoaded(items, newsRV, loadedPage, 10);
            }
        };
        // either the news of the home poi or the news of the whole project
        if (BuildConfig.POI_NEWS) {
            // Assumes a home POI is set, since its id is read directly.
            dataLoader.loadPoiNews(session.getHomePoi().id, page, 10, false, callback);
        } else {
            dataLoader.loadProjectNews(session.config, language, page, 10, callback);
        }
    }

    private void setupTimelines() {
        timelineAdapter = new TimelinePagesAdapter(getLayoutInflater(), (MainActivity) getActivity(), user, getChildFragmentManager(),
                session.getProfile(), session.getHomePoi(), session.config, rootScene, commentRoot, false, this);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate nearby timelines.
        timelines_pager.setOffscreenPageLimit(3);
        timelines_pager.setAdapter(timelineAdapter);

        // the first selection only initializes the page, later selections also hide the keyboard
        this.initialTabPending = true;
        // The first reported selection passes initialTabPending as true to the adapter and does
        // not hide the keyboard; every later selection passes false and hides it.
        this.timelines_tabs.addOnTabSelectedListener(new TabLayoutAuto.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayoutAuto.Tab tab) {
                timelineAdapter.onTabSelected(tab.getPosition(), initialTabPending);
                if (initialTabPending) {
                    initialTabPending = false;
                } else {
                    SystemUtils.hideKeyboard(getActivity());
                }
            }
        });
        // Wires the tabs to the pager after the listener is registered, so the listener also sees
        // the selection made while wiring.
        this.timelines_tabs.setupWithViewPager(timelines_pager);
        // Re-sizes the pager whenever the tab strip is laid out again.
        this.timelines_tabs.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> adjustPagerHeight(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateStickyTabs(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * For example, a scroll view 1600 px high with a 120 px tab strip gives the pager a height of
     * 1480 px. It is recomputed only on the first measure or when the strip height changes.
     */
    private void adjustPagerHeight(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // do nothing if height hasn't changed
        if (headerHeight == 0 || (headerHeight != bottom - top)) {
            // the view pager fills the rest of the scroll view below the tabs
            headerHeight = bottom - top;
            ViewGroup.LayoutParams params = timelines_pager.getLayoutParams();
            params.height = scrollView.getHeight() - headerHeight;
            timelines_pager.setLayoutParams(params);
        }
    }

    /**
     * Reports true once the scroll offset reaches the top of the tab strip. With the tabs at y =
     * 900, a scrollY of 900 or more gives true.
     */
    private void updateStickyTabs(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // tell the adapter whether the tabs have been scrolled past
        timelineAdapter.setTabsScrolledPast(scrollY >= timelines_tabs.getTop());
    }

//==============================
// UI Actions
//==============================

    @Override
    public void startWoymCreation(WOYM woym) {
        // The creation result goes through forwardWoymResult, which holds on to the WOYM passed in
        // here so its exists flag can be checked later.
        woym.startCreating(getActivity(), woymContainer, woymRequestCode, (activity, result, target) -> forwardWoymResult(woym, activity, result, target));
    }

    /**
     * Forward result to child fragments
     */
    private void forwardWoymResult(WOYM w, UserActivity a, WOYM r, String t) {
        // Results aimed at the profile are dropped when this WOYM does not exist; all other
        // targets are always forwarded.
        if ("TARGET_PROFILE".equals(t)) {
            if (!w.exists) {
                return;
            }
        }

        // In self-service builds there is no adapter, so the result is dropped.
        if (timelineAdapter != null) {
            timelineAdapter.onWoymResult(a, r, t);
        }
    }

    /**
     * Listener for the "to shop" text
     */
    private void onShopButtonClick(View view) {
        // Only a MainActivity host can open the shop; with any other host the tap does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openShop();
        }
    }

    /**
     * Taps on the shop product
     */
    private void onShopProductClick(ShopProduct item, int pos, View view) {
        // Any product tap opens the shop itself, whichever product was tapped.
        openShop();
    }

    /**
     * Opens the shop
     */
    void openShop() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openShop();
        }
    }

    /**
     * Tap on self service item
     */
    private void onSelfServiceClick(Image item, int pos, View view) {
        // Each self-service item stores its string resource id in likeCount, so setupSelfService
        // and this switch use the same key for each kind of item.
        switch (item.likeCount) {
            case R.string.appointments:
                // Check if project has enable e-solution appointments
                if (session.isEsolutionActive() && session.getProjectSettings().enableEsolutionAppt) {
                    // Open the appointments e-solution url
                    WebViewActivity.open(getContext(), getString(R.string.appointments), webUtils.getEsolutionAppointmentsUrl());
                } else {
                    // Without e-solution appointments, the appointments page is built from the
                    // home POI id and the user's auth token.
                    String url = WebUtils.getAppointmentsUrl(this.session.getHomePoi().id, this.user.getAuthToken());
                    WebViewActivity.open(getContext(), getString(R.string.my_appointments), url);
                }
                break;

            // Order of choice: e-solution bookings first, then external bookings, then the
            // project's own bookings page.
            case R.string.kursbookings:
                // Check if project has enable e-solution bookings
                if (session.isEsolutionActive() && session.getProjectSettings().enableEsolutionBooking) {
                    // Open the bookings e-solution url
                    WebViewActivity.open(getContext(), getString(R.string.kursbookings), webUtils.getEsolutionBookingsUrl());
                } else if (session.hasExternalBookings(user, authDataStore)) {
                    WebViewActivity.open(getContext(), getString(R.string.my_bookings), webUtils.getExternalBookingsUrl());
                } else {
                    WebViewActivity.open(getContext(), getString(R.string.my_bookings), webUtils.getBookingsUrl());
                }
                break;

            // Opens the profile editor with a request code of 0.
            case R.string.profile:
                // Edit the current user's profile
                BasicEditProfileActivity.open(getActivity(), 0);
                break;
        }
    }

    /**
     * Tap on magazine item
     */
    private void openMagazineDetails(NewsSimple item, int pos, View view) {
        MagazineDetailsActivity.open(getActivity(), item);
    }

    @OnClick(R.id.wod_frame)
    void onWodFrameClick() {
        // Does nothing until a result with a WOD has arrived.
        if (photoChallengeResult != null && photoChallengeResult.wod != null) {
            PlaylistsDetailsActivity.open(getActivity(), photoChallengeResult.wod);
        }
    }

//==============================
// Views content
//==============================

    /**
     * Update the game user interface (name + score)
     */
    private void updateUserInfo() {
        // Fills the greeting and then refreshes score, health and check-ins. onActivityResult
        // calls this again after a profile-related result.
        username.setText(getString(R.string.hi_user, session.getProfile().name));
        updateScore();
        updateHealth();
        updatePoiCheckins();
    }

    private void setupPhotoChallenge() {
        if (session.isPhotostreamEnabled()) {
            // The wrapper is created once; later calls, for example after a photostream setting
            // change, only switch visibility.
            if (photochallengeWrapper == null) {
                photochallengeWrapper = new RecyclerWrapperApi<>(photochallengeRV, new HomeImagesAdapter(getContext(), R.layout.view_image_item), false, false);
                photochallengeWrapper.setOnItemClickListener((item, pos, view) -> openPhotomission(item, pos, view));
                photochallengeWrapper.setHorizontal(true);
            }
            // This only makes the frame visible; whether it stays visible depends on
            // showPhotoChallenge once the result arrives.
            photochallenge_frame.setVisibility(View.VISIBLE);
        } else {
            photochallenge_frame.setVisibility(View.GONE);
        }
    }

    private void openPhotomission(Image item, int pos, View view) {
        BasePhotomissionPageFragment.open(getContext(), ((Photomission) item.source));
    }

    private void setupFavLivestreams() {
        // Hides the favourites frame and skips wrapper creation when livestreams are off, so
        // favLivestreamWrapper can stay null.
        if (!session.isLivestreamsEnabled()) {
            fav_livestream_frame.setVisibility(View.GONE);
        } else {
            fav_livestream_frame.setVisibility(View.VISIBLE);
            if (favLivestreamWrapper == null) {
                favLivestreamWrapper = new RecyclerWrapperApi<>(fav_livestreamRV, new HomeImagesAdapter(getContext(), R.layout.view_image_title_item), false, false);
                favLivestreamWrapper.setOnItemClickListener((item, pos, view) -> openLivestreamsList(item, pos, view));
                favLivestreamWrapper.setHorizontal(true);
            }
        }
    }

    private void setupTodayLivestreams() {
        // Works like setupFavLivestreams, but toggles the title and the list separately because
        // they are not inside one frame.
        if (!session.isLivestreamsEnabled()) {
            today_livestream_title.setVisibility(View.GONE);
            today_livestreamRV.setVisibility(View.GONE);
        } else {
            today_livestream_title.setVisibility(View.VISIBLE);
            today_livestreamRV.setVisibility(View.VISIBLE);
            if (todayLivestreamWrapper == null) {
                todayLivestreamWrapper = new RecyclerWrapperApi<>(today_livestreamRV, new HomeImagesAdapter(getContext(), R.layout.view_livestreams_item), false, false);
                todayLivestreamWrapper.setOnItemClickListener((item, pos, view) -> openLivestreamDetail(item, pos, view));
                todayLivestreamWrapper.setHorizontal(true);
            }
        }
    }

    private void setupShop() {
        if (session.isShopEnabled()) {
            shop_frame.setVisibility(View.VISIBLE);
            // The wrapper and the "to shop" link are set up together, once, the first time the
            // shop is enabled.
            if (shopWrapper == null) {
                shopWrapper = new RecyclerWrapperApi<>(shopRV, new ShopAdapter(getContext()), false, false);
                shopWrapper.setOnItemClickListener((item, pos, view) -> onShopProductClick(item, pos, view));
                // The link text uses two colours from the resources and opens the shop through
                // onShopButtonClick.
                TextUtils.setLinkText(shop_open, R.string.to_shop, R.color.material_primary_text, R.color.blue_grey_100, v -> onShopButtonClick(v));
            }
        } else {
            shop_frame.setVisibility(View.GONE);
        }
    }

    private void setupSelfService() {
        // The item list is built only on the first call; later calls only make the frame visible,
        // so changed settings do not add or remove items here.
        if (selfServiceWrapper == null) {
            de.lorletec.ui.home.adapters.HomeImagesAdapter adapter = new de.lorletec.ui.home.adapters.HomeImagesAdapter(getContext(), R.layout.view_title_drawable_item);

            // The profile item is always present; the appointments and bookings items are added
            // only when their conditions hold, so the grid holds one to three items.
            List<Image> images = new ArrayList<>(3);
            images.add(new Image.Builder().likeCount(R.string.profile).description(getString(R.string.profile)).build());
            // Appointments appear when e-solution appointments are on, or when appointments are
            // enabled for the project and also for the home POI.
            if ((session.isEsolutionActive() && session.getProjectSettings().enableEsolutionAppt) ||
                    (session.getProjectSettings().enableAppointment && session.config.isAppointmentEnabled(session.getHomePoi().id))) {
                images.add(new Image.Builder().likeCount(R.string.appointments).description(getString(R.string.appointments)).build());
            }
            // Bookings appear when e-solution bookings are on, when booking is allowed for the
            // project, or when the user has external bookings.
            if ((session.isEsolutionActive() && session.getProjectSettings().enableEsolutionBooking) ||
                    session.getProjectSettings().isBookingAllowed ||
                    session.hasExternalBookings(user, authDataStore)) {
                images.add(new Image.Builder().likeCount(R.string.kursbookings).description(getString(R.string.kursbookings)).build());
            }

            // The data is set on the adapter before the wrapper exists, so the grid shows the
            // fixed items without any load.
            adapter.setData(images, false);
            // Three columns, so up to three items fit in one row.
            GridLayoutManager list = new GridLayoutManager(getContext(), 3);
            selfServiceWrapper = new RecyclerWrapperApi<>(self_serviceRV, adapter, false, false, list);
            RecyclerWrapper.VerticalItemDecoration decoration = new RecyclerWrapper.VerticalItemDecoration(getContext());
            self_serviceRV.addItemDecoration(decoration);
            // Scrolling is turned off so the grid scrolls with the surrounding page and not by
            // itself.
            selfServiceWrapper.setScrollEnabled(false);
            selfServiceWrapper.setOnItemClickListener((item, pos, view) -> onSelfServiceClick(item, pos, view));
        }
        // Shown on every call, including the call made when the e-solution setting changes.
        self_service_frame.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the health
     */
    public void updateHealth() {
        if (session.isHealthEnabled()) {
            health.setVisibility(View.VISIBLE);
            // Health points are rounded to a whole number and set in bold; for example, 72.6 shows
            // as 73.
            SpannableString value = Strings.withSpan(String.valueOf(Math.round(session.getHomePoi().healthPoints)), new StyleSpan(Typeface.BOLD));
            // The number is placed into the %s slot that follows the health label.
            health.setText(Strings.format(getString(R.string.health) + " %s ", value));
        } else {
            health.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the score
     */
    private void updateScore() {
        // The description is shown only while the score is exactly 0, and hidden for any other
        // score.
        if (session.getHomePoi().fitPoints == 0) {
            score_descr.setVisibility(View.VISIBLE);
        } else {
            score_descr.setVisibility(View.GONE);
        }
        // The score is shown unrounded and in bold, inside the fn_score format string.
        SpannableString value = Strings.withSpan(String.valueOf(session.getHomePoi().fitPoints), new StyleSpan(Typeface.BOLD));
        score.setText(Strings.format(getString(R.string.fn_score), value));
    }

    /**
     * Updates the point of interest checkins
     */
    private void updatePoiCheckins() {
        // Check-ins are shown only when the project enables them and a home POI id is present;
        // otherwise the circle, value and title are all hidden.
        if (session.getProjectSettings().enableShowPoiCheckins && !Empty.isNullOrEmpty(session.getHomePoi().id)) {
            poi_checkins.setVisibility(View.VISIBLE);
            poi_checkins_values.setVisibility(View.VISIBLE);
            poi_checkins_title.setVisibility(View.VISIBLE);
            SpannableString colorStr = Strings.withSpan(String.valueOf(session.getHomePoi().checkins), new ForegroundColorSpan(scoreCircleColor));
            // Builds text such as "4 / 10", where only the current count carries the score circle
            // colour.
            poi_checkins_values.setText(new SpannableStringBuilder(colorStr).append(" / ").append(String.valueOf(session.getHomePoi().maxCheckins)));
            // The circle shows the same count and maximum as the text.
            poi_checkins.setProgress(session.getHomePoi().checkins);
            poi_checkins.setMaximum(session.getHomePoi().maxCheckins);
        } else {
            poi_checkins.setVisibility(View.GONE);
            poi_checkins_values.setVisibility(View.GONE);
            poi_checkins_title.setVisibility(View.GONE);
        }
    }

//==============================
// Data related
//==============================

    @Override
    public void onProjectSettingsChanged(ProjectSettingsLoadResult r) {
        // A general project change refreshes check-ins and health too, not only their specific
        // flags.
        if (r.hasProjectChanges || r.changedPoi) {
            updatePoiCheckins();
        }
        if (r.hasProjectChanges || r.changedHealthPoints) {
            updateHealth();
        }
        if (r.changedFitPoints) {
            updateScore();
        }
        // Rebuilds the photostream section, then asks for new challenge data only if the
        // photostream is still enabled.
        if (r.changedPhotostream) {
            setupPhotoChallenge();
            if (session.isPhotostreamEnabled()) {
                enqueueJob(new GetPhotoChallengeAndWodJob(wodImageSize, true, false, requestTag));
            }
        }
        // loadShopProducts does nothing when the shop has been switched off, so only the frame is
        // hidden then.
        if (r.changedShopVisibility) {
            setupShop();
            loadShopProducts();
        }
        // Both livestream sections are re-set up before new data is requested, so their wrappers
        // exist by the time the results arrive.
        if (r.changedLivestreams) {
            setupFavLivestreams();
            setupTodayLivestreams();
            if (session.isLivestreamsEnabled()) {
                loadLivestreams();
            }
        }
        // Only self-service builds react to e-solution changes.
        if (r.changedEsolution && BuildConfig.SELF_SERVICE) {
            setupSelfService();
        }
    }

    @Override
    protected void onVisibleRefresh() {
        super.onVisibleRefresh();
        // Stops once the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        // A reload is requested only when a profile is present.
        if (!session.getProfile().isEmpty()) {
            this.dataLoader.reload(true, null);
        }
    }

    @Override
    public void loadData() {
        // Starts with news page 1; the jobs below each end in an event handler that calls
        // onRequestFinished.
        loadNews(1);
        // workout progress
        enqueueJob(new GetProfileWorkoutJob(requestTag));
        // wod
        enqueueJob(new GetPhotoChallengeAndWodJob(wodImageSize, true, true, requestTag));
        // shops
        loadShopProducts();
        // livestreams
        loadLivestreams();
    }

    /**
     * Requests favourite livestream categories and today's published top-level livestreams sorted
     * by date, starting at page 0. Nothing is requested while livestreams are disabled.
     */
    private void loadLivestreams() {
        if (!session.isLivestreamsEnabled()) {
            return;
        }
        // favorite livestreams
        enqueueJob(new FavoriteCategoryJob(null, 2, listImageSize, requestTag));
        // today livestreams
        enqueueJob(GetLivestreamsJob.builder(requestTag)
                .setFavorite(false)
                .setImageSize(listImageSize)
                .forHome()
                .setDate(ApiUtils.currentDate())
                .setPublished(true)
                .filter("parent", true)
                .sortBy("livestream_date")
                .setPage(0).build());
    }

//==============================
// Errors
//==============================

    @Override
    public void onEmpty() {
    }

    /**
     * Assumes the item source is a BaseTitleMediaModel and opens the list for its id.
     */
    private void openLivestreamsList(Image item, int pos, View view) {
        LivestreamsListActivity.open(this, ((BaseTitleMediaModel) item.source).getId());
    }

    /**
     * Assumes the item source is a Livestream.
     */
    private void openLivestreamDetail(Image item, int pos, View view) {
        LivestreamDetailActivity.open(this, (Livestream) item.source, false);
    }

    private void showTodayLivestreams(GetLivestreamsResult r) {
        // A missing result or an empty home list hides both the title and the list.
        if (r == null || Empty.isEmpty(r.homeList)) {
            today_livestream_title.setVisibility(View.GONE);
            today_livestreamRV.setVisibility(View.GONE);
        } else {
            today_livestream_title.setVisibility(View.VISIBLE);
            today_livestreamRV.setVisibility(View.VISIBLE);
            todayLivestreamWrapper.setItems(r.homeList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteCategoryEvent(FavoriteCategoryJob.FavoriteCategoryEvent ev) {
        // Events from another requester or tag are ignored and do not count down the pending
        // requests.
        if (ev.shouldSkip(this, requestTag)) {
            return;
        }
        onRequestFinished();
        // An empty result hides the favourites frame, even though setupFavLivestreams made it
        // visible.
        if (Empty.isEmpty((Collection) ev.result)) {
            fav_livestream_frame.setVisibility(View.GONE);
        } else {
            fav_livestream_frame.setVisibility(View.VISIBLE);
            favLivestreamWrapper.setItems((List) ev.result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLivestreamsEvent(GetLivestreamsJob.OnGetLivestreamsEvent ev) {
        // Counts the request down before showing the result, so the loading state ends even when
        // the result is null.
        if (ev.shouldSkip(this, requestTag)) {
            return;
        }
        onRequestFinished();
        showTodayLivestreams(ev.result);
    }

    /**
     * Handles the workout event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfileWorkoutEvent(GetProfileWorkoutJob.GetProfileWorkoutEvent ev) {
        // A null workout hides the workout card in showWorkout.
        if (ev.shouldSkip(this, requestTag)) {
            return;
        }
        onRequestFinished();
        showWorkout(ev.result);
    }

    /**
     * Handles shop product event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopProductsEvent(GetShopProductsJob.GetShopProductsJobEvent ev) {
        // Like the other handlers, the event is checked against this fragment and its request tag
        // before any state changes.
        if (ev.shouldSkip(this, requestTag)) {
            return;
        }
        onRequestFinished();

        // An empty product list hides the whole shop frame.
        if (Empty.isEmpty((Collection) ev.result)) {
            shop_frame.setVisibility(View.GONE);
        } else {
            shop_frame.setVisibility(View.VISIBLE);
            shopWrapper.setItems((List) ev.result);
        }
    }

    /**
     * Handles photo challenge result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPhotoChallengeAndWodEvent(GetPhotoChallengeAndWodJob.GetPhotoChallengeAndWodEvent ev) {
        if (ev.shouldSkip(this, requestTag)) {
            return;
        }
        onRequestFinished();
        showPhotoChallenge(ev.result);
    }

    private void showPhotoChallenge(GetPhotoChallengeAndWodJob.PhotoChallengeAndWodResult result) {
        // Stored before any check, so a null result also clears the WOD that onWodFrameClick would
        // open.
        this.photoChallengeResult = result;
        // The outer frame is hidden only when there is neither a challenge nor a WOD.
        if (result == null || (Empty.isEmpty(result.challenges) && result.wod == null)) {
            challenge_wod_frame.setVisibility(View.GONE);
        } else {
            challenge_wod_frame.setVisibility(View.VISIBLE);
            // show PC if challenge is enabled
            if (result.challengeEnabled) {
                // Only consulted when challenges are enabled; otherwise the photo challenge frame
                // keeps its earlier visibility.
                if (Empty.isEmpty(result.challenges)) {
                    photochallenge_frame.setVisibility(View.GONE);
                } else {
                    photochallenge_frame.setVisibility(View.VISIBLE);
                    this.photochallengeWrapper.setItems(result.challenges);
                }
            }
            // show WOD if wod is enabled
            if (result.wodEnabled) {
                // The WOD frame follows wodEnabled in the same way: if WOD is disabled, it is left
                // as it was.
                if (result.wod == null) {
                    wod_frame.setVisibility(View.GONE);
                } else {
                    wod_frame.setVisibility(View.VISIBLE);
                    // The request manager is bound to this fragment's lifecycle by
                    // Glide.with(this).
                    if (glideRequestManager == null) {
                        glideRequestManager = Glide.with(this);
                    }

                    // Loads the WOD thumbnail at the size set in initImageSizes.
                    glideRequestManager.load(result.wod.getThumb(wodImageSize))
                            .into(wod_image);
                }
            }
        }
    }

    /**
     * Handles the workout result
     */
    private void showWorkout(WorkoutModel item) {
        // A null workout hides the card; otherwise the title, week, progress and link are
        // refreshed.
        if (item == null) {
            workout_frame.setVisibility(View.GONE);
        } else {
            workout_frame.setVisibility(View.VISIBLE);
            workout_title.setText(getString(R.string.your_workout_plan) + " " + item.title);
            workout_week.setText(getString(R.string.you_are_in_week) + " " + item.getCurrentWeek());
            // The maximum is the total number of sessions. For example, 4 weeks times 3 sessions
            // per week gives 12.
            workout_progress.setMax(item.weekCount * item.sessionsPerWeek);
            workout_progress.setProgress(item.getCompletedCount());
            // ProgressBar clamps progress to the maximum, so 12 or more completed sessions out of
            // 12 make these equal and tint the end marker.
            if (workout_progress.getMax() == workout_progress.getProgress()) {
                TintUtils.setTint(workout_progress_end, ContextCompat.getColor(getContext(), R.color.home_workout_progress));
            }
            // The link captures this workout item, so a tap opens the plan that was shown.
            TextUtils.setLinkText(workout_open, R.string.to_workout_plan, R.color.material_primary_text, R.color.blue_grey_100, v -> openWorkoutPlan(item, v));
        }
    }

    /**
     * Open the workout plan details
     */
    private void openWorkoutPlan(WorkoutModel item, View v) {
        // The page URL is built from the project id, the user's auth token and the workout plan
        // id.
        String url = WebUtils.getWorkoutPlanUrl(this.session.projectId, this.user.getAuthToken(), item.id);
        WebViewActivity.open(getContext(), item.title, url);
    }

//==============================
// Activity result
//==============================

    @Override
    public void onRequestFinished() {
        // Each finished request lowers the count. Loading ends only when it reaches 0; for
        // example, three pending requests end loading on the third call. The count is reset to 0
        // so extra calls cannot drive it negative.
        if (--pendingRequests <= 0) {
            pendingRequests = 0;
            loading = false;
            if (this.srl != null) {
                this.srl.setRefreshing(false);
            }
            setLoadingState(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the listed request codes are handled here; every other code goes to the timeline
        // page in currentPage.
        switch (requestCode) {
            case 202:
            case 214:
            case 220: {
                updateUserInfo();
                // After these results the timelines get the home POI's id, name and image with a
                // final flag of false.
                if (BuildConfig.POI_TIMELINES && timelineAdapter != null) {
                    timelineAdapter.updatePoi(session.getHomePoi().id, session.getHomePoi().name, session.getHomePoi().imageUrl, false);
                }
                break;
            }
            case 216: {
                // refresh the checkins if the home poi has changed
                if (data != null && data.hasExtra("EXTRA_POI_ID")) {
                    // Refreshes only when the returned POI id equals the home POI id; a result for
                    // any other POI is ignored.
                    String id = data.getStringExtra("EXTRA_POI_ID");
                    if (Compare.areEqual(session.getHomePoi().id, id)) {
                        updatePoiCheckins();
                        if (BuildConfig.POI_TIMELINES && timelineAdapter != null) {
                            timelineAdapter.updatePoi(session.getHomePoi().id, session.getHomePoi().name, session.getHomePoi().imageUrl, true);
                        }
                    }
                }
                break;
            }
            default:
                // Without a timeline adapter, as in self-service builds, these results are
                // dropped.
                if (timelineAdapter != null) {
                    timelineAdapter.onActivityResult(currentPage, requestCode, resultCode, data);
                }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the timeline pages after the base fragment has been destroyed.
        if (timelineAdapter != null) {
            timelineAdapter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the timeline pages after the base fragment has paused.
        if (timelineAdapter != null) {
            timelineAdapter.onPause();
        }
    }

}
