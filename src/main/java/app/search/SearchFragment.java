/*
 * Runs one search across news articles, playlists, gyms, train-together profiles, connections and
 * tag-filtered feed posts, and shows each category as a paged section of an overview. Tapping a
 * section's more button sets searchMode and copies that category's items, page and hasMore into
 * one full-screen activeList. Each load sends a background request tagged with requestId, or with
 * sessionId for the profile search. Results come back as event-bus callbacks that drop events for
 * other ids, build SearchResultModel lists, and then feed the category pager and, when its mode is
 * showing, activeList as well. pageSize is shared state: request builders and result handlers both
 * read it, and text changes, mode switches and the back key change it.
 */
package app.search;

import app.ui.edit.CompoundEditText;

import recycler.FieldViewAdapter;

import app.brand.Analytics;

import app.web.EndlessScroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.BrandThemeController;

import app.eventbus.BooleanFlags;

import app.request.PagedList;
import app.request.SessionStore;

import app.contracts.FlagProvider;
import app.contracts.ResultCallback;
import app.contracts.SessionState;

import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import content.ContentKind;

import de.lorletec.AppFlags;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.news.NewsJob;
import de.lorletec.core.jobs.playlists.PlaylistsJob;
import de.lorletec.core.jobs.poi.PoiJob;
import de.lorletec.core.jobs.profile.CustomTagsJob;
import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.tags.TagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.FragmentSearchBinding;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.ProfileNavigator;
import de.lorletec.ui.profile.TrainTogetherFilterDialog;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.profile.TrainTogetherFilter;
import de.lorletec.ui.search.FilterModel;
import de.lorletec.ui.search.SearchResultModel;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.tags.TagsGroupsAdapter;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;

import poi.PoiListEvent;

import events.GetProfilesEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.web.EventProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import comments.CommentsRequest;
import images.ImageSize;

import search.SearchField;


import news.NewsListRequest;

/**
 * Implements ResultCallback so the train-together filter dialog can hand its choice back through
 * onSuccess.
 */
public class SearchFragment extends BaseBindingFragment<FragmentSearchBinding> implements FlagProvider, ResultCallback<TrainTogetherFilter> {

    protected BrandThemeController adManager;
    protected AppSettings settings;
    protected EventProvider config;
    protected Analytics sessionInfo;
    protected SessionState session;
    protected SessionStore resultStore;

    /**
     * Per-fragment random key, kept apart from requestId: it tags the profile search requests and
     * their GetProfilesEvent, and it is the resultStore key under which the train-together screen
     * leaves its paged list.
     */
    private String sessionId = UUID.randomUUID().toString();

    /**
     * Values compared with searchMode; MODE_ALL is the overview, and handleBackPressed treats any
     * larger value as a full-list mode.
     */
    private static final int MODE_ALL = 0, MODE_NEWS = 1, MODE_PLAYLISTS = 2, MODE_GYMS = 4, MODE_TAGS = 5, MODE_TRAINERS = 6, MODE_MEMBERS = 9, MODE_TRAINERS_BIG_LIST = 10;

    /**
     * Each pager drives one overview section's RecyclerView and keeps that category's own items,
     * current page and hasMore flag.
     */
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> newsPager;
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> playlistsPager;
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> tagResultsPager;
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> gymsPager;
    /**
     * trainersPager holds profile search results in the members list, while membersPager holds
     * connections in the connections list; both exist only when train-together is enabled.
     */
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> trainersPager;
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> membersPager;
    private TagsGroupsAdapter tagsAdapter;
    private FieldViewAdapter<CustomTag, TagsGroupsAdapter.ViewHolder> tagGroupsPager;
    /**
     * Created lazily by updateResultsView and shared by every full-list mode; its page and hasMore
     * are copied from the pager of the mode being shown.
     */
    private EndlessScroller<SearchResultModel, SearchAdapter.ViewHolder> activeList;
    private SearchAdapter searchAdapter;
    /**
     * Last built profile search params, kept so the train-together screen can keep paging with the
     * same query and the pick callback can write the new total back.
     */
    private SearchProfilesJob.SearchProfilesParams trainersRequest;
    /**
     * Image size for tag feed requests; it is only built in onViewCreated, so buildTagsRequest
     * must not run before the view exists.
     */
    private CommentsRequest tagFilter;
    /**
     * pageSize is 10 without search text and 20 with it (loadAllPages, handleBackPressed), and it
     * is raised to 30 in the two trainer modes; every request limit and every onLoaded call reads
     * it.
     */
    private int searchMode, pageSize;
    private CustomTag selectedTag;
    private String searchText;
    /**
     * Set once loadData has started the first loads, so custom tags and first pages are requested
     * only once.
     */
    private boolean initialized;
    /**
     * Stays null until the filter dialog returns; after that its fields narrow every profile
     * search.
     */
    public FilterModel filterModel;

    // Image sizes for the items of the result lists
    private ImageSize gridSize,  // grid items (trainer modes)
            defaultSize, // list items
    cardSize; // cards

    // Grid layout for the trainer modes, linear layout otherwise
    private RecyclerView.LayoutManager gridLayoutManager, linearLayoutManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Read in onAttach, before the view exists, so onViewCreated can prefill the input and
            // the first loadAllPages searches with it; when there are no arguments it stays null,
            // which StringUtils2.isEmpty checks treat like empty text.
            searchText = args.getString("EXTRA_STRING", "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagFilter = new CommentsRequest();
        // Only the width is fixed here; a height of 0 is passed, as for the list item size in
        // getTrainerSize.
        tagFilter.imageSize = new ImageSize(UiUtils.getPixelDimension(getResources(), 2131166217), 0);
        binding.searchInput.setText(searchText);
        // Every edit goes through onSearchTextChanged, which skips single characters and otherwise
        // reloads all categories.
        new CompoundEditText(binding.searchInput, 2131231329, 2131231125, 2131099759).setOnTextChangedListener(s -> onSearchTextChanged(s));

        newsPager = new EndlessScroller<>(binding.newsList, new SearchAdapter(this), false, false);
        newsPager.setOnItemClickListener((result, pos, anchorView, vh) -> openNewsDetail(result, pos, anchorView, vh));
        // The pager calls back with the next page number; loadNews then checks canLoad itself, so
        // a call for a page that the pager rejects sends nothing.
        newsPager.enableLoadMore(5, page -> loadNews(page));

        // With flag49 off, playlistsPager stays null and the section is hidden, which is why
        // loadPlaylists checks the flag before touching the pager.
        if (BooleanFlags.flag49) {
            playlistsPager = new EndlessScroller<>(binding.playlistsList, new SearchAdapter(this), false, false);
            playlistsPager.setOnItemClickListener((result, pos, anchorView, vh) -> openPlaylistDetail(result, pos, anchorView, vh));
            playlistsPager.enableLoadMore(5, page -> loadPlaylists(page));
        } else {
            binding.playlistsSection.setVisibility(View.GONE);
        }

        // Both profile pagers are only built when the feature is on; loadAllPages checks the same
        // condition before calling loadTrainers and loadConnections, which dereference them.
        if (session.getFeatures().isTrainTogetherEnabled()) {
            trainersPager = new EndlessScroller<>(binding.membersList, new SearchAdapter(this, 9), false, false);
            trainersPager.setOnItemClickListener((result, pos, anchorView, vh) -> openTrainTogether(result, pos, anchorView, vh));
            trainersPager.enableLoadMore(5, page -> loadTrainers(page));

            // The filter button takes the branding's custom color when one is set and a fixed
            // color resource otherwise.
            ColorStateList tint = !session.getBranding().hasCustomColor()
                    ? ColorStateList.valueOf(ContextCompat.getColor(getContext(), 2131101155))
                    : ColorStateList.valueOf(session.getBranding().getCustomColor());
            ViewCompat.setBackgroundTintList(binding.filterButton, tint);

            membersPager = new EndlessScroller<>(binding.connectionsList, new SearchAdapter(this), false, false);
            membersPager.setOnItemClickListener((result, pos, anchorView, vh) -> openProfile(result, pos, anchorView, vh));
            membersPager.enableLoadMore(5, page -> loadConnections(page));
        } else {
            binding.connectionsSection.setVisibility(View.GONE);
            binding.membersSection.setVisibility(View.GONE);
        }

        gymsPager = new EndlessScroller<>(binding.gymsList, new SearchAdapter(this), false, false);
        gymsPager.setOnItemClickListener((result, pos, anchorView, vh) -> openGymDetail(result, pos, anchorView, vh));
        gymsPager.enableLoadMore(5, page -> loadGyms(page));

        // Must come after every pager is built, because loadAllPages and the load methods
        // dereference them.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code, takes the StreamItem that the detail screen left in resultStore
        // under requestId and replaces the matching row in the tag results list; removeAndGet
        // means one returned item is applied once.
        if (requestCode == 243) {
            StreamItem item = (StreamItem) resultStore.removeAndGet(requestId);
            if (item != null) {
                ((SearchAdapter) tagResultsPager.adapter).updateItem(item);
            }
        }
    }

    private void openWoymDetail(SearchResultModel model, int pos, View view, RecyclerView.ViewHolder vh) {
        // The item and the shared resultStore go to the detail screen under requestId, which is
        // the key onActivityResult reads back.
        final WOYMDetailActivity.Builder builder = new WOYMDetailActivity.Builder(this).setItem(requestId, resultStore, model.source);

        final StreamItem item = (StreamItem) model.source;

        // Comments and details are only requested when the cached StreamItem lacks them, so an
        // item already loaded is not fetched again.
        if (!item.commentsLoaded) {
            builder.loadComments();
        }
        if (!item.detailsLoaded) {
            builder.loadDetails();
        }
        builder.start();
    }

    /**
     * Caches the playlist card size on first use; the width is the screen width less 20 dp, so on
     * a 1080 px screen where 20 dp comes to 60 px the card is 1020 px wide.
     */
    private ImageSize getCardSize() {
        if (cardSize == null) {
            final int height = UiUtils.getPixelDimension(getResources(), 2131165442);
            // card width is the screen width minus 20 dp
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            cardSize = new ImageSize(metrics.widthPixels - UiUtils.dpToPx(metrics, 20), height);
        }
        return cardSize;
    }

    /**
     * Profile images are square grid cells in the two trainer modes and width-only list items
     * otherwise; because onLoadMembersData calls this, the size depends on the mode that is active
     * when the results arrive.
     */
    private ImageSize getTrainerSize() {
        // return size depending on view type
        switch (searchMode) {
            case MODE_TRAINERS:
            case MODE_TRAINERS_BIG_LIST:

                if (gridSize == null) {
                    // standard size for grid recyclerview's items
                    int size = UiUtils.getPixelDimension(getResources(), 2131165344);
                    gridSize = new ImageSize(size, size);
                }
                return gridSize;

            default:
                if (defaultSize == null) {
                    // standard size for list items
                    int size = UiUtils.getPixelDimension(getResources(), 2131166217);
                    defaultSize = new ImageSize(size, 0);
                }
                return defaultSize;
        }
    }

    /**
     * The trainer modes use a four-column vertical grid and the other modes a vertical list; both
     * managers are cached, so switching modes reuses them.
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        switch (searchMode) {
            case MODE_TRAINERS_BIG_LIST:
            case MODE_TRAINERS:
                if(gridLayoutManager == null) {
                    gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
                }
                return gridLayoutManager;

            default:
                if(linearLayoutManager == null)
                    linearLayoutManager = new LinearLayoutManager(getContext());
                return linearLayoutManager;
        }
    }

    // when user clicks onto a card
    private void onResultClick(SearchResultModel result, int pos, View anchorView, RecyclerView.ViewHolder vh) {
        switch (searchMode) {
            case MODE_TRAINERS:
                ProfileNavigator.open(getContext(), (Profile) result.source, session.getUserId());
                return;
            case MODE_MEMBERS:
            case MODE_TRAINERS_BIG_LIST:
                ProfileNavigator.open(getContext(), (Profile) result.source, settings.getProfileId());
                return;
            case MODE_GYMS:
                GymDetailsActivity.startFromFragment(this, (Poi) result.source);
                return;
            case MODE_PLAYLISTS:
                PlaylistsDetailsActivity.start(getActivity(), (Playlist) result.source, null);
                return;
            case MODE_NEWS:
                MagazineDetailsActivity.start(getActivity(), (News) result.source);
                return;
            default:
                return;
        }
    }

    // when user requests to load more items
    private void loadMoreForMode(int page) {
        switch (searchMode) {
            case MODE_TRAINERS_BIG_LIST:
                loadTrainers(page);
                return;
            case MODE_TRAINERS:
                loadConnections(page);
                return;
            case MODE_GYMS:
                loadGyms(page);
                return;
            case MODE_PLAYLISTS:
                loadPlaylists(page);
                return;
            case MODE_NEWS:
                loadNews(page);
                return;
        }
    }

    // shows the result list of the current search mode
    private void updateResultsView() {

        // The shared list and its adapter are built on the first switch into a full-list mode;
        // after that the click and load-more handlers dispatch through searchMode.
        if(activeList == null) {
            searchAdapter = new SearchAdapter(this);
            activeList = new EndlessScroller<>(binding.resultsList, searchAdapter, false);
            activeList.setOnItemClickListener((result, pos, anchorView, vh) -> onResultClick(result, pos, anchorView, vh));
            activeList.setOnLoadMoreListener(page -> loadMoreForMode(page));
        }

        // The adapter switches its row layout to match the mode before any items are bound.
        searchAdapter.updateLayoutRes(searchMode);
        binding.resultsList.setVisibility(View.VISIBLE);
        binding.overviewContainer.setVisibility(View.GONE);

        List<SearchResultModel> list = null;

        switch (searchMode) {
            default:
                break;

            case MODE_TRAINERS_BIG_LIST:
                // The 30-row page size is set before any load this mode triggers, so later profile
                // pages request 30 rows.
                pageSize = 30;
                activeList.page = trainersPager.page;
                activeList.hasMore = trainersPager.hasMore;
                list = trainersPager.getItems();
                break;

            case MODE_TRAINERS:
                pageSize = 30;
                activeList.page = membersPager.page;
                activeList.hasMore = membersPager.hasMore;
                list = membersPager.getItems();

                // Entering this mode asks for the next connections page straight away when more
                // exist; showTrainers appends it to activeList because searchMode is already
                // MODE_TRAINERS.
                if(membersPager.hasMore) {
                    loadConnections(membersPager.page + 1);
                }
                break;

            case MODE_GYMS:
                activeList.page = gymsPager.page;
                activeList.hasMore = gymsPager.hasMore;
                list = gymsPager.getItems();
                break;

            case MODE_PLAYLISTS:
                activeList.page = playlistsPager.page;
                activeList.hasMore = playlistsPager.hasMore;
                list = playlistsPager.getItems();
                break;

            case MODE_NEWS:
                activeList.page = newsPager.page;
                activeList.hasMore = newsPager.hasMore;
                list = newsPager.getItems();
                break;
        }

        // The layout manager is swapped before the items are set, so grid and list modes never
        // share one manager.
        activeList.setLayoutManager(getLayoutManager());

        // In modes without a case the list stays null and setItems is skipped, leaving
        // activeList's current items in place.
        if (list != null) {
            activeList.setItems(list);
        }

        activeList.refresh();
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup parent) {

        // Wires the tab and button clicks: the three tabs open tag groups at levels 0, 1 and 2,
        // the more buttons switch to a full-list mode, and the filter button opens the dialog.
        binding = FragmentSearchBinding.inflate(inflater, parent, false);

        binding.allTab.setOnClickListener(v -> onAllTabClick(v));
        binding.tagsTab.setOnClickListener(v -> onTagsTabClick(v));
        binding.peopleTab.setOnClickListener(v -> onPeopleTabClick(v));

        binding.tagSearchButton.setOnClickListener(v -> onTagSearchClick(v));
        binding.newsMoreButton.setOnClickListener(v -> onNewsFilterClick(v));
        binding.playlistsMoreButton.setOnClickListener(v -> onPlaylistsFilterClick(v));
        binding.filterButton.setOnClickListener(v -> onFilterClick(v));
        binding.trainersMoreButton.setOnClickListener(v -> onTrainersClick(v));
        binding.gymsMoreButton.setOnClickListener(v -> onGymsClick(v));
    }

    // builds the news request for the given page
    private NewsJob.NewsParams buildNewsRequest(int page) {
        final NewsJob.NewsParams b = NewsJob.createParams(requestId)
                .type(ContentKind.article);

        if (!StringUtils2.isEmpty(searchText)) {
            b.search(searchText).searchFields("title" + ",desc_str");
        }

        if (BooleanFlags.flag07) {
            String loccaition = null;
            String country = null;

            // Under flag07 an anonymous session sends null country and location; a signed-in one
            // sends location "$null" unless the profile has a location id, and its country only
            // when the profile has one.
            if (!session.isAnonymous()) {
                loccaition = "$null";
                if (!StringUtils2.isEmpty(session.getProfile().getCountryCode())) {
                    country = session.getProfile().getCountryCode();
                }
                if (!StringUtils2.isEmpty(session.getProfile().getLocationId())) {
                    loccaition = session.getProfile().getLocationId();
                }
            }
            b.project("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41")
                    .country(country)
                    .location(loccaition);
        } else {
            String countryCode = session.getProfile().getCountryCode();
            String codes = "$null";
            String project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";

            // Without flag07 the country filter always includes "$null" and adds the profile's
            // code when present, for example "$null,DE".
            if (!StringUtils2.isEmpty(countryCode)) {
                codes += "," + countryCode;
            }
            b.project(project)
                    .country(codes)
                    .location("$null");
        }

        // flag07 or global news widens the request to any app; otherwise it is limited to this
        // app's id.
        if (BooleanFlags.flag07) {
            b.anyApp();
        } else if (AppFlags.isNewsGlobal()) {
            b.anyApp();
        } else {
            b.appId(sessionInfo.appId);
        }

        Log.d("DBG", "getNewsParams: " + sessionInfo.appId);

        // Sorted by order_number descending, with only the fields the rows show, limited to the
        // shared pageSize.
        b.sort("-order_number")
                .select("title,media.headers.cloudinary_id," + "event_date_interval")
                .page(page)
                .limit(pageSize);

        return b;
    }

    private SearchProfilesJob.SearchProfilesParams buildTrainersRequest(int page) {
        // The params are stored in trainersRequest as well as returned, so openTrainTogether and
        // the pick callback work on the same object.
        final SearchProfilesJob.SearchProfilesParams b = trainersRequest = SearchProfilesJob.createParams(sessionId)
                .disableSort();

        if (filterModel != null) {
            // Copies the dialog's filter fields into the request with the setters shown; nothing
            // is added when no filter has been chosen.
            b.setTrainingType(filterModel.gender)
                    .setName(filterModel.city)
                    .setTagsFilter(filterModel.sport)
                    .setAgeTo(filterModel.locationId);
        }

        if(!StringUtils2.isEmpty(searchText)) {
            trainersRequest.setQuery(searchText).searchFields("username" + ",first_name" + ",last_name" + ",address.city");
        }

        // Under flag07 the session's mandatory filters apply, and setAgeTo is called again here,
        // so the mandatory locationId replaces the one from the dialog.
        if(BooleanFlags.flag07) {
            FilterModel fm = new FilterModel();
            fm.addMandatoryFilters(session);
            trainersRequest
                    .setSport(fm.country)
                    .setLevel(fm.forcedProject)
                    .setAgeTo(fm.locationId);
        }

        // Selects profile, profession and thumbnail fields, populates poi, sorts by activation
        // date, and asks for the current user's view of each profile.
        trainersRequest.select("train2gether" +
                ",username" +
                ",birthdate" +
                ",is_professional" +
                ",profession" +
                ",sub_profession" +
                ",sub_sub_profession" +
                ",profession_data.description" +
                ",poi.title" +
                "," + Cloudinary.toSelect("media.thumb"))
                .populate("poi", true)
                .forUser(session.getUserId())
                .sortBy(SearchField.DATE_ACTIVATED)
                .page(page)
                .limit(pageSize);

        return trainersRequest;
    }

    private void loadTrainers(int page) {
        // The load methods all return early when the pager's canLoad rejects the page, and results
        // arrive later through the event handlers.
        if (!trainersPager.canLoad(page)) return;

        executeWithOptionalProgress(buildTrainersRequest(page).build(), false);
    }

    private void loadGyms(int page) {
        if (!gymsPager.canLoad(page)) return;

        executeWithOptionalProgress(buildGymsRequest(page).build(), false);
    }

    private void loadNews(int page) {
        if (!newsPager.canLoad(page)) return;

        executeWithOptionalProgress(buildNewsRequest(page).build(), false);
    }

    private void loadPlaylists(int page) {
        // The flag check comes first because playlistsPager is null when flag49 is off.
        if (!BooleanFlags.flag49 || !playlistsPager.canLoad(page)) return;

        executeWithOptionalProgress(buildPlaylistsRequest(page).build(), false);
    }

    private ProfileTrainTogetherJob.TrainTogetherJobParams buildConnectionsRequest(int page) {
        // Requests pending and accepted connections; the zero limit matches the zero page size
        // that showTrainers passes to onLoaded.
        return (ProfileTrainTogetherJob.TrainTogetherJobParams) ProfileTrainTogetherJob.createParams(requestId)
                .setStatus("pending,accept")
                .setMode(0)
                .setSortResults()
                .media(new CommentsRequest(getTrainerSize()))
                .select("status,owner,relations.profiles.username,"+ Cloudinary.toSelect("relations.profiles.media.thumb"))
                .populate("relations.profiles", true)
                .page(page)
                .limit(0);
    }

    private TagsJob.TagsParams buildTagsRequest(int page) {
        // Needs a non-null selectedTag and a built tagFilter; it asks for feed-only posts of the
        // four listed activity types, newest order first, with photo, video and owner thumbnail
        // fields.
        return (TagsJob.TagsParams) TagsJob.createParams(requestId)
                .feedOnly()
                .activityTypes(ActivityType.GLOBAL_STATUS, ActivityType.MEAL, ActivityType.WORKOUT, ActivityType.STATUS)
                .tagId(selectedTag.id)
                .media(tagFilter)
                .sort("-order_number").select("sub_type,activity_type,target,has_video," + "media.photo.cloudinary_id," + "media.photo.cloudinary_name," + "media.photo.width," + "media.photo.height," + "media.video.cloudinary_id," + "media.video.cloudinary_name," + "media.video.width," + "media.video.height," + "owner.media.thumb.cloudinary_id," + "owner.media.thumb.cloudinary_name," + "owner.media.thumb.width," + "owner.media.thumb.height," + "owner.media.thumb.imageUrl")
                .populate("relations", true)
                .page(page)
                .limit(pageSize);
    }

    private void loadTags(int page) {
        // The tag results pager is created on the first load for a selected tag; its load-more
        // callback comes back here, so later pages pass the same null check.
        if (selectedTag == null) return;

        if (tagResultsPager == null) {
            tagResultsPager = new EndlessScroller<>(binding.tagResultsList, new SearchAdapter(this), false,false);
            tagResultsPager.setOnItemClickListener((result, pos, anchorView, vh) -> openWoymDetail(result, pos, anchorView, vh));
            tagResultsPager.enableLoadMore(5, nextPage -> loadTags(nextPage));
        }

        if (tagResultsPager.canLoad(page)) {
            executeWithOptionalProgress(buildTagsRequest(page).build(), false);
        }
    }

    private PoiJob.PoiParams buildGymsRequest(int page) {
        // The tag and search terms are set only when there is text, and selectedTag may be null
        // when no tag matched the text.
        final PoiJob.PoiParams b = PoiJob.createParams(requestId);

        if (!StringUtils2.isEmpty(searchText)) {
            b.tag(selectedTag).search(searchText)
                    .searchFields("title,desc,street," + "city,country,website");
        }

        // flag07 limits gyms to a fixed project; otherwise gyms may be limited to this app when
        // AppFlags asks for it.
        if (BooleanFlags.flag07) {
            b.project("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
        } else if (AppFlags.isPoiOwnApp()) {
            b.ownAppOnly();
        }

        b.select("title" + ",desc" + ",media.thumb" + ",media.headers").sortBy(SearchField.CREATED_DESC)
                .page(page)
                .limit(pageSize);

        return b;
    }

    private PlaylistsJob.PlaylistsParams buildPlaylistsRequest(int page) {
        // Uses the default project unless flag06 is on and settings hold a non-empty country
        // project.
        String project = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";

        if (BooleanFlags.flag06) {
            String countryProject = settings.getCountryProject();
            if (!StringUtils2.isEmpty(countryProject)) {
                project = countryProject;
            }
        }

        PlaylistsJob.PlaylistsParams b = PlaylistsJob.createParams(requestId);

        if (!StringUtils2.isEmpty(searchText)) {
            b.searchName(searchText);
        }

        b.sort("-created")
                .select("name,created,media.thumb")
                .page(page)
                .limit(pageSize)
                .country("$null")
                .project(project);

        return b;
    }

    private void showTagsView(int level) {
        // Does nothing until the custom tags event has built tagsAdapter; after that it hides the
        // three tabs and shows the tag groups at the given level.
        if (tagsAdapter == null) return;

        binding.tagsTab.setVisibility(View.GONE);
        binding.peopleTab.setVisibility(View.GONE);
        binding.allTab.setVisibility(View.GONE);
        binding.tagGroupsList.setVisibility(View.VISIBLE);
        tagsAdapter.selectLevel(level);
    }

    @Override
    protected void loadData() {
        // When settings are not ready yet, initialized stays false, so a later call can still
        // start the loads.
        if (!initialized && settingsLazy.isReady(this)) {
            initialized = true;
            // trigger loading data
            jobManager.addJobInBackground(new CustomTagsJob(requestId));
            loadAllPages();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The first back press in a full-list mode returns to the overview and restores the
        // overview pageSize from the text; the pagers keep their items and pages.
        if(searchMode > MODE_ALL) {

            searchMode = MODE_ALL;

            if(StringUtils2.isEmpty(searchText)) {
                pageSize = 10;
            } else {
                pageSize = 20;
            }

            binding.resultsList.setVisibility(View.GONE);
            binding.overviewContainer.setVisibility(View.VISIBLE);

            return true;
        }

        if (tagsAdapter != null) {
            // Then back walks up the tag tree; reaching the root tag restores the tabs and hides
            // the groups list, and returning false lets the host handle back.
            CustomTag ct = tagsAdapter.navigateUp();
            if (ct != null) {
               if(ct == tagsAdapter.rootTag) {
                   binding.tagsTab.setVisibility(View.VISIBLE);
                   binding.peopleTab.setVisibility(View.VISIBLE);
                   binding.allTab.setVisibility(View.VISIBLE);
                   binding.tagGroupsList.setVisibility(View.GONE);
               }
                return true;
            }
        }

        return false;
    }

    @Override
    protected void loadAds() {
        // The ad is shown in the news progress view, and only when ads are enabled.
        if (adManager.isAdEnabled()) {
            adManager.showAd(getContext(), binding.newsProgress);
        }
    }

    @Override
    public String getScreenName() {
        return "Search";
    }

    private void loadConnections(int page) {
        if (!membersPager.canLoad(page)) return;

        ProfileTrainTogetherJob.TrainTogetherJobParams params = buildConnectionsRequest(page);

        executeWithOptionalProgress(params.build(), false);
    }

    /**
     * Restarts every category from page 1: empty text gives pageSize 10 and no tag, and text such
     * as "yoga" gives 20 and a tag lookup by that name once tags have loaded, loading its posts
     * when one matches.
     */
    private void loadAllPages() {
        if(StringUtils2.isEmpty(searchText)) {
            pageSize = 10;
            selectedTag = null;
        } else {
            pageSize = 20;
            if(tagsAdapter != null) {
                selectedTag = tagsAdapter.findTagByName(searchText);
                if(selectedTag != null) {
                    loadTags(1);
                }
            }
        }
        // When no tag matches, an empty page-1 result is passed to an existing tag results pager,
        // which clears that section.
        if(selectedTag == null && tagResultsPager != null) tagResultsPager.onLoaded(null, 1, pageSize, binding.tagResultsSection);
        loadNews(1);
        loadPlaylists(1);
        if(session.getFeatures().isTrainTogetherEnabled()) {
            loadTrainers(1);
            loadConnections(1);
        }
        loadGyms(1);
    }

    /**
     * The switch methods set searchMode before updateResultsView, which reads it to choose the
     * list, layout and page size.
     */
    private void switchToGyms() {
        searchMode = MODE_GYMS;
        updateResultsView();
    }

    private void switchToNews(){
        searchMode = MODE_NEWS;
        updateResultsView();
    }

    private void switchToPlaylists(){
        searchMode = MODE_PLAYLISTS;
        updateResultsView();
    }

    private void switchToTrainers(){
        searchMode = MODE_TRAINERS;
        updateResultsView();
    }

    private void openFilterDialog() {
        // The dialog starts from the current filter when there is one and from nothing otherwise.
        TrainTogetherFilter filter = null;
        if (filterModel != null) {
            filter = new TrainTogetherFilter(filterModel);
        }
        TrainTogetherFilterDialog.show(getChildFragmentManager(), filter, this);
    }

    @Override
    public void onSuccess(TrainTogetherFilter filter) {
        if (filterModel == null) filterModel = new FilterModel();

        filterModel.gender = filter.gender;
        // The chosen studio id becomes locationId; the profile search is then restarted from page
        // 1 with the new filter.
        filterModel.locationId = filter.studioId;
        filterModel.locationName = filter.studioName;
        filterModel.city = filter.city;
        filterModel.cityFull = filter.cityFull;
        filterModel.sport = filter.sport;

        loadTrainers(1);
    }

    private void openTagSearch() {
        if (selectedTag == null) return;
        TagsSearchNewActivity.start(getContext(), -1, selectedTag.tag, selectedTag.id);
    }

    private void openNewsDetail(SearchResultModel result, int pos, View anchorView, RecyclerView.ViewHolder vh) {
        MagazineDetailsActivity.start(getActivity(), (News) result.source);
    }

    private void openPlaylistDetail(SearchResultModel result, int pos, View anchorView, RecyclerView.ViewHolder vh) {
        PlaylistsDetailsActivity.start(getActivity(), (Playlist) result.source, null);

    }

    private void openTrainTogether(SearchResultModel result, int pos, View anchorView, RecyclerView.ViewHolder vh) {
        // Hands the profile pager, the last request, the tapped position and pageSize to the
        // train-together screen; its paged state comes back through resultStore under sessionId.
        TrainTogetherActivity.start(
                SearchFragment.this,
                getTrainerSize(),
                resultStore,
                sessionId,
                new PagedList<>(trainersPager, trainersRequest, pos, pageSize),
                new TrainTogetherPickCallback(SearchFragment.this)
        );
    }

    private void openProfile(SearchResultModel result, int pos, View anchorView, RecyclerView.ViewHolder vh) {
        ProfileNavigator.open(getContext(), (Profile) result.source, session.getUserId());
    }

    private void openGymDetail(SearchResultModel result, int pos, View anchorView, RecyclerView.ViewHolder vh) {
        GymDetailsActivity.startFromFragment(this, (Poi) result.source);
    }

    // called when the text of the search field changes
    private void onSearchTextChanged(String txt) {

        // a single character does not start a search
        if(txt != null && txt.length() == 1) return;

        searchText = txt;

        // reload all content based on the new filter
        loadAllPages();
    }

    // takes over the train-together list state when the opened screen returns
    static class TrainTogetherPickCallback implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {

        final SearchFragment fragment;

        TrainTogetherPickCallback(SearchFragment f) {
            this.fragment = f;
        }

        @Override
        public void onActivityResult(androidx.activity.result.ActivityResult o) {
            // removeAndGet consumes the stored list, so one return applies it once; the total is
            // copied to both the request and the pager so later paging agrees with the other
            // screen.
            PagedList result = (PagedList) fragment.resultStore.removeAndGet(fragment.sessionId);
            if (result != null) {
                fragment.trainersRequest.total = result.total;
                fragment.trainersPager.setTotal(result.total);
                fragment.trainersPager.hasMore = result.hasMore;
                fragment.trainersPager.setItems(result.items);
            }
        }
    }

    /**
     * The three tabs differ only in the tag group level they open.
     */
    private void showAllTab() {
        showTagsView(0);
    }

    private void showTagsTab() {
        showTagsView(1);
    }

    private void showPeopleTab() {
        showTagsView(2);
    }

    private void onAllTabClick(View v) {
       showAllTab();
    }

    private void onTagsTabClick(View v) {
        showTagsTab();
    }

    private void onPeopleTabClick(View v) {
        showPeopleTab();
    }

    private void onTagSearchClick(View v) {
        openTagSearch();
    }
    private void onNewsFilterClick(View v) {
        switchToNews();
    }

    private void onPlaylistsFilterClick(View v) {
        switchToPlaylists();
    }

    private void onFilterClick(View v) {
        openFilterDialog();
    }

    private void onTrainersClick(View v) {
        switchToTrainers();
    }

    private void onGymsClick(View v) {
        switchToGyms();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomTagsEvent(CustomTagsJob.CustomTagsEvent result) {
        // The first custom tags event builds the adapter and groups list; later events only
        // refresh the tags.
        if (!result.isFor(requestId)) return;

        if(tagsAdapter == null) {
            tagsAdapter = new TagsGroupsAdapter(getContext(), result.data);

            tagGroupsPager = new FieldViewAdapter<>(binding.tagGroupsList, tagsAdapter, false,false);

            tagGroupsPager.setOnItemClickListener((customTag, pos, anchorView, vh) -> {
                // Only leaf tags, those with no children, open tag search from the groups list.
                if (StringUtils2.isEmptyList(customTag.childs)) {
                    TagsSearchNewActivity.start(anchorView.getContext(), -1, customTag.tag, customTag.id);
                }
            });
        } else {
            tagsAdapter.updateTags(result.data, getContext());
        }
    }

    /**
     * No thread mode is given here, so view updates go through runOnUi; a failed first page hides
     * the connections section, while a failed later page changes nothing.
     */
    @Subscribe
    public void getTrainTogetherEvent(ProfileTrainTogetherJob.TrainTogetherLoader result) {
        if (!StringUtils.isEqual(result.requestId, requestId)) return;

        if (!result.hasFailed(getActivity())) {
            final List list = result.data.results;
            runOnUi(() -> showTrainers(list,result));
            return;
        }

        if (result.page == 1) {
            runOnUi(() -> hideEmptyState());
        }
    }

    private void hideEmptyState() {
        binding.connectionsProgress.setVisibility(View.GONE);
        binding.connectionsSection.setVisibility(View.GONE);
    }

    private void showTrainers(List<SearchResultModel> list, ProfileTrainTogetherJob.TrainTogetherLoader result) {
        binding.connectionsProgress.setVisibility(View.GONE);
        // The connections use page size 0, the same as their request limit.
        membersPager.onLoaded(list, result.page,0,binding.connectionsSection);
        if(searchMode == MODE_TRAINERS) {
            activeList.append(list, result.page, 0);
        }
    }

    // callback triggered when the list of news has finished loading
    @Subscribe
    public void onLoadNewsData(NewsListRequest result) {

        // Events are dropped when the activity is gone or finishing or when isFailed rejects them
        // for requestId; the list is built on the posting thread and only the view updates run on
        // the UI.
        if (getActivity() == null || getActivity().isFinishing() || result.isFailed(getActivity(), requestId))
            return;

        final List<SearchResultModel> list = SearchResultModel.buildListNews(result.data, config, false);

        runOnUi(() -> showNews(list, result));
    }

    @Subscribe
    public void onLoadTagsData(TagsJob.TagsLoadedEvent result) {

        if (getActivity() == null || getActivity().isFinishing() || result.isFailed(getActivity(), requestId))
            return;

        final List<SearchResultModel> list = SearchResultModel.buildListTags(result.data);

        runOnUi(() -> showTags(list, result));
    }

    private void showNews(List<SearchResultModel> list, NewsListRequest result) {
        binding.newsProgress.setVisibility(View.GONE);

        newsPager.onLoaded(list, result.page, pageSize, binding.newsSection);

        if (searchMode ==MODE_NEWS) {
            activeList.append(list, result.page, pageSize);
        }
    }

    private void showTags(List<SearchResultModel> list, TagsJob.TagsLoadedEvent result) {
        binding.tagResultsProgress.setVisibility(View.GONE);

        // tagResultsPager exists here, because loadTags creates it before it sends any tag
        // request.
        tagResultsPager.onLoaded(list, result.page, pageSize, binding.tagResultsSection);

        if (searchMode ==MODE_TAGS) {
            activeList.append(list, result.page, pageSize);
        }
    }

    @Subscribe
    public void onGetPlaylistsListEvent(PlaylistsJob.PlaylistsLoadedEvent result) {

        if (getActivity() == null || getActivity().isFinishing() || result.isFailed(getActivity(), requestId))
            return;

        final List<SearchResultModel> list = SearchResultModel.buildListPlaylists(result.data, getCardSize());

        runOnUi(() -> showPlaylists(list, result));

    }

    private void showPlaylists(List<SearchResultModel> list, PlaylistsJob.PlaylistsLoadedEvent result) {
        binding.playlistsProgress.setVisibility(View.GONE);
        playlistsPager.onLoaded(list, result.page, pageSize, binding.playlistsSection);

        if (searchMode ==MODE_PLAYLISTS) {
            activeList.append(list, result.page, pageSize);
        }
    }

    // callback triggered when the list of trainers has finished loading
    @Subscribe
    public void onLoadMembersData(GetProfilesEvent result) {

        // Profile search events carry sessionId, not requestId, because buildTrainersRequest tags
        // them with it.
        if (getActivity() == null || getActivity().isFinishing() || !StringUtils.isEqual(result.requestId, sessionId))
            return;

        if (result.isFailed(getActivity(), sessionId)) {
            runOnUi(() -> showNoMembers());
            return;
        }

        final List<SearchResultModel> list = SearchResultModel.buildListProfile(result.data, getTrainerSize());
        runOnUi(() -> showMembers(list, result));
    }

    private void showNoMembers() {
        binding.membersProgress.setVisibility(View.GONE);
        // A failed search is shown as an empty first page, which leaves the members section
        // showing no results.
        trainersPager.onLoaded(null, 1, 1, binding.membersSection);
    }

    private void showMembers(List<SearchResultModel> list, GetProfilesEvent result) {
        binding.membersProgress.setVisibility(View.GONE);
        trainersPager.onLoaded(list, result.page, pageSize, binding.membersSection);

        if (searchMode ==MODE_TRAINERS_BIG_LIST) {
            activeList.append(list, result.page, pageSize);
        }
    }

    @Subscribe
    public void onLoadGymsData(PoiListEvent result) {
        if (getActivity() == null || getActivity().isFinishing() || result.isFailed(getActivity(), requestId))
            return;

        final List<SearchResultModel> list = SearchResultModel.buildListPoi(result.data);
        final List<SearchResultModel> currentResults = gymsPager.getItems();

        // drop gyms that are already listed
        if (result.page != null && result.page > 1 && !StringUtils2.isEmptyList(list) && !StringUtils2.isEmptyList(currentResults)) {
            Set<String> ids = new HashSet<>();
            for (SearchResultModel model : currentResults) {
                if (!StringUtils2.isEmpty(model.id)) {
                    ids.add(model.id);
                }
            }
            for (Iterator<SearchResultModel> iterator = list.iterator(); iterator.hasNext(); ) {
                SearchResultModel model = iterator.next();
                if (ids.contains(model.id)) {
                    iterator.remove();
                }
            }
        }

        runOnUi(() -> showGyms(list, result));
    }

    private void showGyms(List<SearchResultModel> list, PoiListEvent result) {
        binding.gymsProgress.setVisibility(View.GONE);
        gymsPager.onLoaded(list, result.page, pageSize, binding.gymsSection);

        // hasMore is worked out from the raw result size before the duplicates are removed, so
        // with pageSize 20 a full page of 20 keeps paging even if 3 were dropped; a
        // single-location setup never pages.
        gymsPager.hasMore = !StringUtils2.isEmptyList(result.data) && result.data.size() >= pageSize;

        if (adManager.isSingleLocation()) {
            gymsPager.hasMore = false;
        }
        if (searchMode ==MODE_GYMS) {
            activeList.append(list, result.page, pageSize);
        }
    }
}
