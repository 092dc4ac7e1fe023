/*
 * Runs one free-text query against several result sections at once (news, playlists shown as
 * "wod", members, partners, gyms and, when the query names a known tag, tagged activities) and
 * shows a custom tag browser beside them. Each load method builds job params, starts the job, and
 * gets results back through an EventBus subscriber that routes by event.requestId. Page requests
 * carry requestId, except partner pages, which carry partnersRequestTag. Count requests carry a
 * per-section tag. The first non-empty page of a non-empty query triggers a count-only request
 * whose number fills that section's count label. Tapping a count swaps the scroll of sections for
 * one full list that copies that section's items and paging state, and back returns to the
 * sections. initViews must create the section wrappers before loadInitialData calls
 * reloadAllResults, because every load method dereferences its wrapper.
 */
package de.lorletec.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import de.lorletec.R;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.BuildConfig;
import de.lorletec.api.enums.NewsSections;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.common.BackPressSupported;
import images.ImageSize;
import de.lorletec.common.images.ImageSizes;
import de.lorletec.common.utils.Compare;
import de.lorletec.common.utils.Empty;
import de.lorletec.common.utils.SystemUtils;
import de.lorletec.common.views.ClearButtonEditText;
import de.lorletec.common.views.recyclerView.RecyclerWrapper;
import de.lorletec.core.Configuration;
import de.lorletec.core.Language;
import storage.SharedStorage;
import de.lorletec.core.db.Settings;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.lorletec.core.jobs.news.event.OnGetNewsListEvent;
import de.lorletec.core.jobs.playlists.GetPlaylistsListJob;
import de.lorletec.core.jobs.poi.SearchLocationsJob;
import de.lorletec.core.jobs.poi.event.OnSearchPoiEvent;
import de.lorletec.core.jobs.profile.GetCustomTagsJob;
import de.lorletec.core.jobs.profile.GetProfilesFilteredJob;
import de.lorletec.core.jobs.profile.event.OnGetProfilesEvent;
import de.lorletec.core.jobs.tags.SearchTagsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.store.Prefs;
import de.lorletec.interfaces.SimpleValueCallback;
import de.lorletec.ui.base.BaseProgressMenuFragment;
import de.lorletec.ui.search.FilterModel;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.playlists.PlaylistsDetailsActivity;
import de.lorletec.ui.profile.BaseProfileActivityNew;
import de.lorletec.ui.search.adapters.SearchAdapter;
import de.lorletec.ui.tags.TagsGroupsAdapter;
import de.lorletec.ui.tags.TagsSearchNewActivity;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.lorletec.utils.RecyclerWrapperApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Search fragment
 */
public class SearchFragment extends BaseProgressMenuFragment implements BackPressSupported {

    @Inject
    protected Configuration configuration;
    @Inject
    protected Settings settings;
    @Inject
    protected Prefs prefs;
    @Inject
    protected Language language;
    @Inject
    protected SharedStorage sharedStorage;
    @Inject
    protected PrettyTime prettyTime;
    /**
     * Current query text, read from the "EXTRA_STRING" argument in onAttach and updated on every
     * edit of search_field; empty means browsing without a query.
     */
    private String searchQuery;

    /**
     * Random per-instance event id for the tag count-only request, so onLoadTagsData can tell a
     * count event from a page event, which carries requestId.
     */
    protected String tagsRequestTag = UUID.randomUUID().toString();
    /**
     * pageSize is 10 without a query and 20 with one, set by reloadAllResults. searchCategory
     * selects the full-list view: 0 shows the sections, 1 news, 2 wod, 3 members, 4 gyms, 5 tags,
     * 6 partners, as the switch statements below label them.
     */
    private int pageSize, searchCategory;
    private ImageSizes imageSizes;
    private TagsGroupsAdapter tagsGroupsAdapter;
    private RecyclerWrapper<CustomTag, TagsGroupsAdapter.ViewHolder> tagsGroupsWrapper;
    /**
     * Tag whose name matched the query in reloadAllResults; null when nothing matched, which
     * disables tag result loading and the tag count click.
     */
    private CustomTag selectedTag;
    /**
     * Created lazily by createLayoutManager and reused every time the full list is shown.
     */
    private RecyclerView.LayoutManager linearLayoutManager, gridLayoutManager;
    private ImageSize avatarImageSize;

    /**
     * Per-section event ids. The handlers compare event.requestId against these before anything
     * else. partnersRequestTag is also the request id of partner pages, while
     * partnersCountRequestTag marks partner counts.
     */
    protected String newsRequestTag = UUID.randomUUID().toString();
    protected String wodRequestTag = UUID.randomUUID().toString();
    protected String membersRequestTag = UUID.randomUUID().toString();
    protected String gymsRequestTag = UUID.randomUUID().toString();
    protected String partnersCountRequestTag = UUID.randomUUID().toString();
    protected String partnersRequestTag = UUID.randomUUID().toString();

    @BindView
    EditText search_field;
    @BindView
    ViewGroup scroll_list;
    @BindView
    RecyclerView tags_list;
    /**
     * Each section has a count label, a list, a progress bar and a wrapper group. The group is
     * passed to setResults together with the page, and the count label is made visible only once a
     * count arrives.
     */
    @BindView
    TextView news_count;
    @BindView
    RecyclerView news_list;
    @BindView
    ProgressBar news_progress;
    @BindView
    ViewGroup news_wrapper;
    @BindView
    TextView wod_count;
    @BindView
    RecyclerView wod_list;
    @BindView
    ProgressBar wod_progress;
    @BindView
    ViewGroup wod_wrapper;
    @BindView
    TextView members_count;
    @BindView
    RecyclerView members_list;
    @BindView
    ProgressBar members_progress;
    @BindView
    ViewGroup members_wrapper;
    @BindView
    TextView gyms_count;
    @BindView
    RecyclerView gyms_list;
    @BindView
    ProgressBar gyms_progress;
    @BindView
    ViewGroup gyms_wrapper;
    /**
     * Group tiles for the tag browser; selectTagGroup hides them, and onBackPressed shows them
     * again when navigation returns to the root tag.
     */
    @BindView
    View workout;
    @BindView
    View sports;
    @BindView
    View nutrition;
    @BindView
    TextView partners_count;
    @BindView
    ViewGroup partners_wrapper;
    @BindView
    RecyclerView partners_list;
    @BindView
    ProgressBar partners_progress;
    @BindView
    TextView tagsresult_count;
    @BindView
    ViewGroup tagsresult_wrapper;
    @BindView
    RecyclerView tagsresult_list;
    @BindView
    ProgressBar tagsresult_progress;
    /**
     * Full-screen list shown instead of scroll_list while searchCategory is above 0.
     */
    @BindView
    RecyclerView details_list;

    /**
     * Makes loadInitialData run its body at most once per fragment instance, however often the
     * base class calls it.
     */
    private boolean initialLoadDone;

    // the tag search
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> tagsResultWrapper;
    /**
     * Each section wrapper holds its section's items, currentPage and hasMore, and showResultsList
     * copies these into detailsWrapper.
     */
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> newsWrapper;
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> wodWrapper;
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> membersWrapper;
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> partnersWrapper;
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> gymsWrapper;
    /**
     * Shared by every category; showResultsList creates it lazily and swaps its adapter type,
     * items and layout manager on each opening.
     */
    private RecyclerWrapper<SearchResultModel, SearchAdapter.ViewHolder> detailsWrapper;
    private SearchAdapter detailsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Computed once and cached, so later calls return the size measured at the first call even if
     * the display metrics change.
     */
    private ImageSize getAvatarImageSize() {
        if (avatarImageSize == null) {
            int h = SystemUtils.getDimensionPixelSize(getResources(), R.dimen.flexible_space_image_height);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Width is the screen width minus 20 dp converted to pixels; e.g. 1080 px at density 3
            // gives 1080 - 60 = 1020.
            int w = dm.widthPixels - SystemUtils.dpToPx(dm, 20);
            avatarImageSize = new ImageSize(w, h);
        }
        return avatarImageSize;
    }

    /**
     * Loads one page of tag results (cancel false) or the tag count (cancel true); offset is the
     * page number passed to page(), starting at 1.
     */
    private void loadTagResults(boolean cancel, final int offset) {
        // The query may no longer match a tag by the time a page or the count is asked for.
        if (selectedTag == null) return;
        // Created on first use, because the tag section only has content once a query matches a
        // tag.
        if (tagsResultWrapper == null) {
            tagsResultWrapper = new RecyclerWrapperApi<>(tagsresult_list, new SearchAdapter(getContext()), false, false);
            tagsResultWrapper.setOnItemClickListener((m, pos, v) -> openWoymDetail(m, pos, v));
            // Auto-load calls loadTagsPage with the next page number as the list nears its end.
            tagsResultWrapper.enableAutoLoad(5, this::loadTagsPage);
        }

        // The wrapper decides whether this page should be requested; when shouldLoad returns
        // false, no job starts.
        if (!tagsResultWrapper.shouldLoad(offset)) return;
        SearchTagsJob.SearchTagsJobParams p = createTagsParams(cancel, offset);
        startJob(p.build(), false);
    }

    private void loadTagsPage(int offset) {
        loadTagResults(false, offset);
    }

    /**
     * Relies on the caller having checked that selectedTag is not null, since its id is read
     * without a check.
     */
    private SearchTagsJob.SearchTagsJobParams createTagsParams(boolean cancel, final int offset) {
        final SearchTagsJob.SearchTagsJobParams p = SearchTagsJob.params(requestId)
                .withDefaults().activityTypes(ActivityType.GLOBAL_STATUS, ActivityType.MEAL, ActivityType.WORKOUT, ActivityType.STATUS);
        p.tagId(selectedTag.id);
        // Count mode: only the total is asked for, under tagsRequestTag, so the answer lands in
        // showCountText rather than in the list.
        if (cancel) {
            p.setEventId(tagsRequestTag).countOnly();
        } else {
            // Page mode: asks for the listed media and owner thumbnail fields, newest order_number
            // first, pageSize items of page offset.
            p.imageSizes(imageSizes)
                    .sort("-order_number")
                    .fields(
                            "sub_type," +
                                    "activity_type," +
                                    "target," +
                                    "has_video," +
                                    "media.photo.cloudinary_id," +
                                    "media.photo.cloudinary_name," +
                                    "media.photo.width," +
                                    "media.photo.height," +
                                    "media.video.cloudinary_id," +
                                    "media.video.cloudinary_name," +
                                    "media.video.width," +
                                    "media.video.height," +
                                    "owner.media.thumb.cloudinary_id," +
                                    "owner.media.thumb.cloudinary_name," +
                                    "owner.media.thumb.width," +
                                    "owner.media.thumb.height," +
                                    "owner.media.thumb.imageUrl")
                    .param("relations", true)
                    .page(offset).limit(pageSize);
        }
        return p;
    }

    /**
     * The guard must match initViews, which creates wodWrapper only when playlists are enabled and
     * not hidden; without it the next line would dereference null.
     */
    private void loadWod(boolean cancel, final int offset) {
        if (!BuildConfig.PLAYLISTS_ENABLED || BuildConfig.PLAYLISTS_HIDDEN) return;

        if (!wodWrapper.shouldLoad(offset)) return;
        GetPlaylistsListJob.GetPlaylistsJobParams p = createWodParams(cancel, offset);
        startJob(p.build(), false);
    }

    private GetPlaylistsListJob.GetPlaylistsJobParams createWodParams(boolean cancel, final int offset) {
        // The country project from prefs is used only when USE_COUNTRY_PROJECT is set, and the
        // fixed project id is the fallback whenever that value is empty.
        String projectId = BuildConfig.USE_COUNTRY_PROJECT ? prefs.getCountryProject() : "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        if (Empty.isEmpty(projectId)) {
            projectId = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        }
        final GetPlaylistsListJob.GetPlaylistsJobParams p = GetPlaylistsListJob.params(requestId);
        if (!Empty.isEmpty(searchQuery)) {
            p.query(searchQuery);
        }
        if (cancel) {
            p.setEventId(wodRequestTag).countOnly();
        } else {
            p.sort("-created")
                    .fields("name,created,media.thumb")
                    .page(offset).limit(pageSize);
        }
        // Set in both count and page mode, so the count covers the same playlists the pages list.
        p.includePickTag("$null").project(projectId);
        return p;
    }

    /**
     * Starts the first page of every section. Tag results are tried only with a non-empty query
     * and after the tag groups have arrived, because findTag needs the adapter.
     */
    private void reloadAllResults() {
        // reload all results
        if (Empty.isEmpty(searchQuery)) {
            // Without a query, each section shows a short preview of 10 items.
            pageSize = 10;
        } else {
            pageSize = 20;
            if (tagsGroupsAdapter != null) {
                // When findTag returns null, selectedTag becomes null and the tag section gets no
                // request.
                selectedTag = tagsGroupsAdapter.findTag(searchQuery);
                if (selectedTag != null) {
                    loadTagResults(false, 1);
                }
            }
        }
        // Wod is called unconditionally here because loadWod itself checks the playlist flags.
        loadNews(false, 1);
        loadWod(false, 1);
        loadMembers(false, 1);
        loadPartners(false, 1);
        loadGyms(false, 1);
    }

    /**
     * isMember plays the role cancel plays in the other builders: true asks for the partner count
     * under partnersCountRequestTag, false asks for a page.
     */
    private GetProfilesFilteredJob.GetProfilesFilteredJobParams createPartnersParams(boolean isMember, final int offset) {

        // Partner pages are requested under partnersRequestTag rather than requestId, which is why
        // onLoadMembersData keeps a separate branch for them.
        final GetProfilesFilteredJob.GetProfilesFilteredJobParams p = GetProfilesFilteredJob.params(partnersRequestTag)
                .partners(Boolean.TRUE);

        if (!Empty.isEmpty(searchQuery)) {
            p.query(searchQuery).searchFields("title,desc_str");
        }

        // Project flavour applies the mandatory filters that FilterModel reads from settings
        // (country, forced project, location).
        if (BuildConfig.IS_PROJECT_FLAVOR) {
            FilterModel f = new FilterModel();
            f.addMandatoryFilters(settings);
            p.country(f.country).forcedProject(f.forcedProject).locationId(f.locationId);
        }
        if (isMember) {
            p.setEventId(partnersCountRequestTag).countOnly();
        } else {
            p.fields("username,media.thumb.cloudinary_id,media.thumb.imageUrl")
                    .page(offset).limit(pageSize);
        }
        return p;
    }

    private void loadPartners(boolean cancel, final int offset) {
        if (!partnersWrapper.shouldLoad(offset)) return;
        final GetProfilesFilteredJob.GetProfilesFilteredJobParams p = createPartnersParams(cancel, offset);
        startJob(p.build(), false);
    }

    private GetNewsListJob.GetNewsJobParams createNewsParams(boolean cancel, final int offset) {

        // Article-section news; the query, when present, is matched against title and desc_str.
        GetNewsListJob.GetNewsJobParams p = GetNewsListJob.params(requestId).section(NewsSections.article);

        if (!Empty.isEmpty(searchQuery)) {
            p.query(searchQuery).searchFields("title,desc_str");
        }

        // Defaults for the non-project flavour; the branches below replace project and the two
        // pick-tag filters.
        String defaultProject = "prj::01f61104-4bde-431a-9c59-3a7e592cef22";
        String includePickTag = "$null";
        String excludePickTag = null;
        String project = defaultProject;
        // Project flavour uses a second fixed project id in both branches.
        if (BuildConfig.IS_PROJECT_FLAVOR) {
            // Without a project id in the settings, no include or exclude pick-tag filter is sent.
            if (Empty.isEmpty(settings.getProjectSettings().id)) {
                project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
                includePickTag = null;
            } else {
                // After the swap below, includePickTag holds pickTag (or null) and excludePickTag
                // holds the settings' excludePickTag or "$null"; e.g. pickTag "A" with no
                // excludePickTag gives include "A", exclude "$null".
                if (!Empty.isEmpty(settings.getProjectSettings().pickTag)) {
                    excludePickTag = settings.getProjectSettings().pickTag;
                }
                if (!Empty.isEmpty(settings.getProjectSettings().excludePickTag)) {
                    includePickTag = settings.getProjectSettings().excludePickTag;
                }
                project = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";
                // swap, so the pick tag is included and the other tag excluded
                String tmp = excludePickTag;
                excludePickTag = includePickTag;
                includePickTag = tmp;
            }
        } else if (!Empty.isEmpty(settings.getProjectSettings().pickTag)) {
            // E.g. pickTag "A" gives include "$null,A" and exclude "$null"; the next branch sends
            // include "$null" and exclude "$null".
            includePickTag = "$null," + settings.getProjectSettings().pickTag;
            excludePickTag = "$null";
        } else {
            excludePickTag = "$null";
        }
        p.project(project).includePickTag(includePickTag).excludePickTag(excludePickTag);

        // Language filtering is dropped for the project flavour or when the app shows all
        // languages; otherwise only the current language code is asked for.
        if (BuildConfig.IS_PROJECT_FLAVOR) {
            p.allLanguages();
        } else if (BaseLorleTecApp.showsAllLanguages()) {
            p.allLanguages();
        } else {
            p.language(language.code);
        }

        // Count mode is keyed by newsRequestTag; page mode sorts by -order_number and fetches only
        // title, header image id and event date interval.
        if (cancel) {
            p.setEventId(newsRequestTag).countOnly();
        } else {
            p.sort("-order_number")
                    .fields("title,media.headers.cloudinary_id,event_date_interval")
                    .page(offset).limit(pageSize);
        }
        return p;
    }

    private void loadNews(final boolean cancel, final int offset) {
        if (!newsWrapper.shouldLoad(offset)) return;
        GetNewsListJob.GetNewsJobParams p = createNewsParams(cancel, offset);
        startJob(p.build(), false);
    }

    /**
     * Consumes back presses in two stages: first closes the full list, then walks the tag browser
     * up one level. It returns false only when neither applies, so the host handles the press.
     */
    @Override
    public boolean onBackPressed() {
        if (searchCategory > 0) {
            searchCategory = 0;
            details_list.setVisibility(View.GONE);
            scroll_list.setVisibility(View.VISIBLE);
            return true;
        }

        // navigateBack returns the tag now shown, or null when there is nothing to go back to; the
        // tiles come back only when that tag is the root.
        if (tagsGroupsAdapter != null) {
            CustomTag tg = tagsGroupsAdapter.navigateBack();

            if (tg != null) {
                if (tg == tagsGroupsAdapter.rootTag) {
                    nutrition.setVisibility(View.VISIBLE);
                    workout.setVisibility(View.VISIBLE);
                    sports.setVisibility(View.VISIBLE);
                    tags_list.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Styles only the news progress bar, and only when the configuration defines a progress style.
     */
    @Override
    protected void showProgress() {
        if (configuration.hasProgressStyle()) {
            configuration.styleProgressBar(getContext(), news_progress);
        }
    }

    /**
     * Runs after the views are bound; searchQuery was already set in onAttach, so the field opens
     * with the passed query.
     */
    @Override
    public void initViews() {
        imageSizes = new ImageSizes();
        // Image width comes from the search block dimension; the height is passed as 0.
        imageSizes.defaultSize = new ImageSize(SystemUtils.getDimensionPixelSize(getResources(), R.dimen.search_block_width), 0);

        search_field.setText(searchQuery);
        new ClearButtonEditText(search_field, R.drawable.ic_search_svg, R.drawable.ic_close,
                R.color.color_inactive).setOnTextChangedListener(new SimpleValueCallback<String>() {
            @Override
            public void onValue(String query) {
                // The query is stored even when the field is cleared, but only a non-empty query
                // reloads, so clearing keeps the previous results on screen.
                searchQuery = query;
                if (Empty.isEmpty(query)) return;
                reloadAllResults();
            }
        });

        // Every section list is wired the same way: a click opener and auto-load of the next page
        // when 5 items remain, per the argument to enableAutoLoad.
        newsWrapper = new RecyclerWrapperApi<>(news_list, new SearchAdapter(getContext()), false, false);
        newsWrapper.setOnItemClickListener((m, pos, v) -> openNewsDetails(m, pos, v));
        newsWrapper.enableAutoLoad(5, this::loadNewsPage);
        // The playlist section is hidden and gets no wrapper when playlists are off, which
        // loadWod's guard relies on.
        if (!BuildConfig.PLAYLISTS_ENABLED || BuildConfig.PLAYLISTS_HIDDEN) {
            wod_wrapper.setVisibility(View.GONE);
        } else {
            wodWrapper = new RecyclerWrapperApi<>(wod_list, new SearchAdapter(getContext()), false, false);
            wodWrapper.setOnItemClickListener((m, pos, v) -> openPlaylistDetails(m, pos, v));
            wodWrapper.enableAutoLoad(5, this::loadWodPage);
        }
        membersWrapper = new RecyclerWrapperApi<>(members_list, new SearchAdapter(getContext()), false, false);
        membersWrapper.setOnItemClickListener((m, pos, v) -> openMemberProfile(m, pos, v));
        membersWrapper.enableAutoLoad(5, this::loadMembersPage);
        partnersWrapper = new RecyclerWrapperApi<>(partners_list, new SearchAdapter(getContext()), false, false);
        partnersWrapper.setOnItemClickListener((m, pos, v) -> openPartnerProfile(m, pos, v));
        partnersWrapper.enableAutoLoad(5, this::loadPartnersPage);
        gymsWrapper = new RecyclerWrapperApi<>(gyms_list, new SearchAdapter(getContext()), false, false);
        gymsWrapper.setOnItemClickListener((m, pos, v) -> openGymDetails(m, pos, v));
        gymsWrapper.enableAutoLoad(5, this::loadGymsPage);

        // if we don't have a search query on enter, don't show the counts
        if (Empty.isEmpty(searchQuery)) {
            // Count labels stay hidden until setCountText receives a count for the section.
            news_count.setVisibility(View.GONE);
            wod_count.setVisibility(View.GONE);
            members_count.setVisibility(View.GONE);
            gyms_count.setVisibility(View.GONE);
            partners_count.setVisibility(View.GONE);
        }
        // Runs last, because reloadAllResults needs the wrappers created above.
        loadInitialData();
    }

    private void loadNewsPage(final int offset) {
        loadNews(false, offset);
    }

    private void openNewsDetails(SearchResultModel m, int pos, View v) {
        MagazineDetailsActivity.start(getActivity(), (News) m.source);
    }

    private void loadWodPage(int offset) {
        loadWod(false, offset);
    }

    private void openPlaylistDetails(SearchResultModel m, int pos, View v) {
        PlaylistsDetailsActivity.start(getActivity(), (Playlist) m.source);
    }

    private void loadMembersPage(int offset) {
        loadMembers(false, offset);
    }

    private void openMemberProfile(SearchResultModel m, int pos, View v) {
        BaseProfileActivityNew.start(getContext(), (Profile) m.source, prefs.getProfileId());
    }

    private void loadPartnersPage(int offset) {
        loadPartners(false, offset);
    }

    private void openPartnerProfile(SearchResultModel m, int pos, View v) {
        BaseProfileActivityNew.start(getContext(), (Profile) m.source, prefs.getProfileId());
    }

    private void loadGymsPage(int offset) {
        loadGyms(false, offset);
    }

    private void openGymDetails(SearchResultModel m, int pos, View v) {
        GymDetailsActivity.start(this, (Poi) m.source);
    }

    @Override
    protected void loadInitialData() {
        // Needs bound views (news_count as a marker) and a ready lifecycle; initialLoadDone is set
        // before the loads so a repeated call cannot start them twice.
        if (!initialLoadDone && news_count != null && lifecycleHelper.isReady(this)) {
            initialLoadDone = true;
            // get tags
            jobManager.addJob(new GetCustomTagsJob(requestId));
            // The tag groups job is started first, but its answer arrives asynchronously, so this
            // first reload usually runs before tagsGroupsAdapter exists and skips tag results.
            reloadAllResults();
        }
    }

    /**
     * The first tag event builds the adapter and list; later events only replace the tags in the
     * existing adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomTagsEvent(GetCustomTagsJob.GetCustomTagsEvent event) {
        if (!event.isFor(requestId)) return;
        if (tagsGroupsAdapter == null) {
            tagsGroupsAdapter = new TagsGroupsAdapter(getContext(), (List<CustomTag>) event.data);
            tagsGroupsWrapper = new RecyclerWrapper<>(tags_list, tagsGroupsAdapter, false, false);
            tagsGroupsWrapper.initialize();
            tagsGroupsWrapper.setOnItemClickListener((m, p, v) -> {
                // Only a tag without children opens the tag search screen; a tag with children
                // opens nothing from this listener.
                if (Empty.isEmptyCollection(m.childs)) {
                    TagsSearchNewActivity.start(v.getContext(), -1, m.tag, m.id);
                }
            });
        } else {
            tagsGroupsAdapter.setTags((List<CustomTag>) event.data, getContext());
        }
    }

    /**
     * The three tiles map to tag groups 1 (nutrition), 0 (sports) and 2 (workout).
     */
    @OnClick
    protected void homeNutritionClick() {
        selectTagGroup(1);
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick
    protected void homeSportsClick() {
        selectTagGroup(0);
    }

    @OnClick
    protected void homeWorkoutClick() {
        selectTagGroup(2);
    }

    /**
     * Pairs with openWoymDetail, which hands the detail screen requestId and sharedStorage; the
     * item stored under requestId replaces its entry in the tag results.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 243) {
            // put the stored item back into the tag results
            StreamItem si = (StreamItem) sharedStorage.get(requestId);
            if (si != null) {
                ((SearchAdapter) tagsResultWrapper.adapter).updateItem(si);
            }
        }
    }

    /**
     * Does nothing until the custom tags have loaded; afterwards it swaps the tiles for the tag
     * list showing the chosen group.
     */
    private void selectTagGroup(int groupId) {
        if (tagsGroupsAdapter == null) return;
        nutrition.setVisibility(View.GONE);
        workout.setVisibility(View.GONE);
        sports.setVisibility(View.GONE);
        tags_list.setVisibility(View.VISIBLE);
        tagsGroupsAdapter.showGroup(groupId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // A missing argument yields an empty query, so the fragment opens in browse mode.
            searchQuery = args.getString("EXTRA_STRING", "");
        }
    }

    /**
     * Without a thread mode this subscriber runs on the posting thread, so list models are built
     * here and applied through runOnUiThread2.
     */
    @Subscribe
    public void onGetPlaylistsListEvent(GetPlaylistsListJob.OnGetPlaylistsListEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Count events are checked first; any other event reaching the else branch is treated as a
        // page.
        if (Compare.isEqual(event.requestId, wodRequestTag)) {
            showCountText(event, wod_count);
        } else {
            // Returns early when the event reports a failure.
            if (event.isFailed(getActivity(), requestId)) return;

            // first page with results for a query: request the total count
            if (event.page == 1 && !Empty.isEmptyCollection((Collection) event.data) && !Empty.isEmpty(searchQuery)) {
                loadWod(true, 1);
            }
            // The first page with data for a non-empty query also asks for the total once; an
            // empty first page leaves the count label as it was.
            final List<SearchResultModel> list = SearchResultModel.buildListPlaylists((List) event.data, getAvatarImageSize());
            runOnUiThread2(() -> applyWodResults(list, event));
        }
    }

    @Subscribe
    public void onLoadGymsData(OnSearchPoiEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (Compare.isEqual(event.requestId, gymsRequestTag)) {
            showCountText(event, gyms_count);
        } else {
            if (event.isFailed(getActivity(), requestId)) return;

            // first page with results for a query: request the total count
            if (event.page == 1 && !Empty.isEmptyCollection((Collection) event.data) && !Empty.isEmpty(searchQuery)) {
                loadGyms(true, 1);
            }
            final List<SearchResultModel> list = SearchResultModel.buildListPoi((List) event.data);
            runOnUiThread2(() -> applyGymResults(list, event));
        }
    }

    /**
     * Routes four kinds of profile events: the member count and partner count tags are checked
     * first, then member pages (requestId), then partner pages (partnersRequestTag).
     */
    @Subscribe
    public void onLoadMembersData(OnGetProfilesEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (Compare.isEqual(event.requestId, membersRequestTag)) {
            showCountText(event, members_count);
        } else if (Compare.isEqual(event.requestId, partnersCountRequestTag)) {
            showCountText(event, partners_count);
        } else if (Compare.isEqual(event.requestId, requestId)) {
            if (event.isFailed(getActivity(), requestId)) return;

            // first page with results for a query: request the total count
            if (event.page == 1 && !Empty.isEmptyCollection((Collection) event.data) && !Empty.isEmpty(searchQuery)) {
                loadMembers(true, 1);
            }
            List<SearchResultModel> list = SearchResultModel.buildListProfile((List) event.data);
            runOnUiThread2(() -> applyMemberResults(list, event));
        } else if (Compare.isEqual(event.requestId, partnersRequestTag)) {
            if (event.isFailed(getActivity(), partnersRequestTag)) return;

            // first page with results for a query: request the total count
            if (event.page == 1 && !Empty.isEmptyCollection((Collection) event.data) && !Empty.isEmpty(searchQuery)) {
                loadPartners(true, 1);
            }
            List<SearchResultModel> list = SearchResultModel.buildListProfile((List) event.data);
            runOnUiThread2(() -> applyPartnerResults(list, event));
        }
    }

    /**
     * Same flow as the playlist handler: count by newsRequestTag, otherwise a page, with the total
     * requested once after a non-empty first page.
     */
    @Subscribe
    public void onLoadNewsData(OnGetNewsListEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (Compare.isEqual(event.requestId, newsRequestTag)) {
            showCountText(event, news_count);
        } else {
            if (event.isFailed(getActivity(), requestId)) return;

            // first page with results for a query: request the total count
            if (event.page == 1 && !Empty.isEmptyCollection((Collection) event.data) && !Empty.isEmpty(searchQuery)) {
                loadNews(true, 1);

            }
            final List<SearchResultModel> list = SearchResultModel.buildListNews((List) event.data, prettyTime, false);
            runOnUiThread2(() -> applyNewsResults(list, event));
        }
    }

    /**
     * Same flow for tag results; the count request goes through loadTagResults, which returns
     * early if selectedTag is null by now.
     */
    @Subscribe
    public void onLoadTagsData(SearchTagsJob.SearchTagsJobEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (Compare.isEqual(event.requestId, tagsRequestTag)) {
            showCountText(event, tagsresult_count);
        } else {
            if (event.isFailed(getActivity(), requestId)) return;

            // first page with results for a query: request the total count
            if (event.page == 1 && !Empty.isEmptyCollection((Collection) event.data) && !Empty.isEmpty(searchQuery)) {
                loadTagResults(true, 1);
            }
            final List<SearchResultModel> list = SearchResultModel.buildListTags((List) event.data);
            runOnUiThread2(() -> applyTagResults(list, event));
        }
    }

    /**
     * Each count label opens the full list for its section by setting searchCategory first,
     * because showResultsList reads it.
     */
    @OnClick
    void onMembersCountClick() {
        searchCategory = 3;
        showResultsList();
    }

    @OnClick
    void onNewsCountClick() {
        searchCategory = 1;
        showResultsList();
    }

    @OnClick
    void onPartnersCountClick() {
        searchCategory = 6;
        showResultsList();
    }

    /**
     * Unlike the other counts, the tag count opens the tag search screen for the matched tag
     * instead of the full list.
     */
    @OnClick
    void onTagsCountClick() {
        // open list with all matching tags
        if (selectedTag == null) {
            return;
        }
        TagsSearchNewActivity.start(getContext(), -1, selectedTag.tag, selectedTag.id);
    }

    @OnClick
    void onWodCountClick() {
        searchCategory = 2;
        showResultsList();
    }

    @OnClick
    void onGymsCountClick() {
        searchCategory = 4;
        showResultsList();
    }

    /**
     * Checks the activity again at run time, because it may finish between the post and the run.
     */
    private void runIfAlive(Runnable task) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            task.run();
        }
    }

    /**
     * Reads getActivity() when posting, so it must be called while the fragment is attached; the
     * event handlers check this just before.
     */
    private void runOnUiThread2(final Runnable task) {
        getActivity().runOnUiThread(() -> runIfAlive(task));
    }

    /**
     * Makes the label visible, which undoes the hiding done in initViews for query-less entry.
     */
    private void setCountText(TextView countTv, String countValue) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(countValue);
        }
    }

    /**
     * Formats counts above 1000 in thousands: 3140 gives 3.14, which "#.#" rounds to "3.1 K >";
     * 1000 itself gives "1000 >". DecimalFormat uses the default locale's decimal separator.
     */
    private void showCountText(BaseEventIdJobEvent event, final TextView countTv) {
        if (event.hasError(getActivity())) return;
        final String countValue = event.count > 1000 ?
                // show at most one digit after the decimal separator => e.g. 3.1 K
                new DecimalFormat("#.#").format(event.count / 1000f) +" K >" : event.count +" >";
        runOnUiThread2(() -> setCountText(countTv, countValue));
    }

    /**
     * Each apply method hides its progress bar and hands the page to its section wrapper. It also
     * mirrors the page into detailsWrapper when that section's full list is open, so pages loaded
     * from there appear in it.
     */
    private void applyTagResults(List<SearchResultModel> list, SearchTagsJob.SearchTagsJobEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        tagsresult_progress.setVisibility(View.GONE);
        tagsResultWrapper.setResults(list, event.page, pageSize, tagsresult_wrapper);
        if (searchCategory == 5) {
            detailsWrapper.updateResults(list, event.page, pageSize);
        }
    }

    private void applyNewsResults(List<SearchResultModel> list, OnGetNewsListEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        news_progress.setVisibility(View.GONE);
        newsWrapper.setResults(list, event.page, pageSize, news_wrapper);
        if (searchCategory == 1) {
            detailsWrapper.updateResults(list, event.page, pageSize);
        }
    }

    private void applyPartnerResults(List<SearchResultModel> list, OnGetProfilesEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        partners_progress.setVisibility(View.GONE);
        partnersWrapper.setResults(list, event.page, pageSize, partners_wrapper);
        if (searchCategory == 6) {
            detailsWrapper.updateResults(list, event.page, pageSize);
        }
    }

    private void applyMemberResults(List<SearchResultModel> list, OnGetProfilesEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        members_progress.setVisibility(View.GONE);
        membersWrapper.setResults(list, event.page, pageSize, members_wrapper);
        if (searchCategory == 3) {
            detailsWrapper.updateResults(list, event.page, pageSize);
        }
    }

    private void applyGymResults(List<SearchResultModel> list, OnSearchPoiEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        gyms_progress.setVisibility(View.GONE);
        gymsWrapper.setResults(list, event.page, pageSize, gyms_wrapper);
        // Assigned after setResults, so this value is the one that remains and auto-load stops
        // after the first page of gyms.
        if (configuration.isSinglePageGyms()) {
            // show only one page of gyms
            gymsWrapper.hasMore = false;
        }
        if (searchCategory == 4) {
            detailsWrapper.updateResults(list, event.page, pageSize);
        }
    }

    private void applyWodResults(List<SearchResultModel> list, GetPlaylistsListJob.OnGetPlaylistsListEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        wod_progress.setVisibility(View.GONE);
        wodWrapper.setResults(list, event.page, pageSize, wod_wrapper);
        if (searchCategory == 2) {
            detailsWrapper.updateResults(list, event.page, pageSize);
        }
    }

    /**
     * Click handler of the full list; m.source is cast to the type of the open category, and
     * category 5 opens nothing.
     */
    private void openSearchResult(SearchResultModel m, int pos, View v) {
        switch (searchCategory) {
            case 1:
                // news
                MagazineDetailsActivity.start(getActivity(), (News) m.source);
                break;
            case 2:
                // wod
                PlaylistsDetailsActivity.start(getActivity(), (Playlist) m.source);
                break;
            case 3:
            case 6:
                // members and partners
                BaseProfileActivityNew.start(getContext(), (Profile) m.source, prefs.getProfileId());
                break;
            case 4:
                // gyms
                GymDetailsActivity.start(this, (Poi) m.source);
                break;
        }
    }

    /**
     * Gym search matches title, description and address fields; count mode is keyed by
     * gymsRequestTag, page mode sorts by newest first.
     */
    private SearchLocationsJob.SearchLocParams createLocationParams(boolean cancel, final int offset) {
        final SearchLocationsJob.SearchLocParams p = SearchLocationsJob.params(requestId);
        if (!Empty.isEmpty(searchQuery)) {
            p.query(searchQuery).searchFields("title,desc,street,city,country,website");
        }

        // The project flavour restricts locations to the same fixed project id that the news
        // search uses.
        if (BuildConfig.IS_PROJECT_FLAVOR) {
            p.project("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
        }
        if (cancel) {
            p.setEventId(gymsRequestTag).countOnly();
        } else {
            p.fields("title,desc,media.thumb,media.headers").sort("-created").page(offset).limit(pageSize);
        }
        return p;
    }

    /**
     * Load-more callback of the full list; it routes through the section loaders so results come
     * back via the normal handlers and are mirrored by the apply methods.
     */
    private void loadResultsPage(int offset) {
        switch (searchCategory) {
            case 1:
                // news
                loadNews(false, offset);
                break;
            case 2:
                // wod
                loadWod(false, offset);
                break;
            case 3:
                // members
                loadMembers(false, offset);
                break;
            case 6:
                // partners
                loadPartners(false, offset);
                break;
            case 4:
                // gyms
                loadGyms(false, offset);
                break;
        }
    }

    /**
     * Reuses one detailsWrapper for all categories: resets the adapter type, copies the section's
     * paging state and items, picks a layout manager, then refreshes.
     */
    private void showResultsList() {
        if (detailsWrapper == null) {
            detailsAdapter = new SearchAdapter(getContext());
            detailsWrapper = new RecyclerWrapperApi<>(details_list, detailsAdapter, false);
            detailsWrapper.setOnItemClickListener((m, pos, v) -> openSearchResult(m, pos, v));
            detailsWrapper.setOnLoadMoreListener(this::loadResultsPage);
        }
        // update type
        detailsAdapter.setType(searchCategory);
        details_list.setVisibility(View.VISIBLE);
        scroll_list.setVisibility(View.GONE);
        // Category 5 copies nothing and leaves data null.
        List<SearchResultModel> data = null;
        switch (searchCategory) {
            case 1:
                // news
                detailsWrapper.currentPage = newsWrapper.currentPage;
                detailsWrapper.hasMore = newsWrapper.hasMore;
                // The items are copied into a new list, so the full list does not hold the section
                // wrapper's list object.
                data = new ArrayList<>(newsWrapper.getItems());
                break;
            case 2:
                // wod
                detailsWrapper.currentPage = wodWrapper.currentPage;
                detailsWrapper.hasMore = wodWrapper.hasMore;
                data = new ArrayList<>(wodWrapper.getItems());
                break;
            case 3:
                // members
                detailsWrapper.currentPage = membersWrapper.currentPage;
                detailsWrapper.hasMore = membersWrapper.hasMore;
                data = new ArrayList<>(membersWrapper.getItems());
                break;
            case 4:
                // gyms
                detailsWrapper.currentPage = gymsWrapper.currentPage;
                detailsWrapper.hasMore = gymsWrapper.hasMore;
                data = new ArrayList<>(gymsWrapper.getItems());
                break;
            case 5:
                // tags/woym
                break;
            case 6:
                // partners
                detailsWrapper.currentPage = partnersWrapper.currentPage;
                detailsWrapper.hasMore = partnersWrapper.hasMore;
                data = new ArrayList<>(partnersWrapper.getItems());
                break;
        }
        // Members and partners get a grid; every other category gets the linear manager.
        detailsWrapper.setLayoutManager(createLayoutManager());
        detailsWrapper.setItems(data);
        detailsWrapper.refresh();
    }

    /**
     * Both managers are cached in fields after their first creation and returned on each later
     * call.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        switch (searchCategory) {
            case 3:
            case 6:
                // members and partners
                if (gridLayoutManager == null) {
                    // Four columns, vertical, not reversed.
                    gridLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
                }
                return gridLayoutManager;
        }

        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        return linearLayoutManager;
    }

    // show the woym item
    private void openWoymDetail(SearchResultModel m, int pos, View v) {
        // The item is passed via sharedStorage under requestId; onActivityResult reads the same
        // key back to update the tag results.
        WOYMDetailActivity.Builder b = new WOYMDetailActivity.Builder(this)
                .item(requestId, sharedStorage, m.source);
        // Tag results are expected to hold StreamItem sources; the flags make the detail screen
        // fetch only what is not loaded yet.
        StreamItem si = (StreamItem) m.source;
        if (!si.commentsLoaded) {
            b.loadComments();
        }
        if (!si.detailsLoaded) {
            b.loadDetails();
        }
        b.start();
    }

    /**
     * Members use requestId for pages and membersRequestTag for the count, unlike partners, which
     * use their own tag for both.
     */
    private void loadMembers(boolean cancel, final int offset) {
        if (!membersWrapper.shouldLoad(offset)) return;
        final GetProfilesFilteredJob.GetProfilesFilteredJobParams p = createMembersParams(cancel, offset);
        startJob(p.build(), false);
    }

    /**
     * Same filters as createPartnersParams without the partners flag; cancel true asks only for
     * the count.
     */
    private GetProfilesFilteredJob.GetProfilesFilteredJobParams createMembersParams(boolean cancel, final int offset) {
        final GetProfilesFilteredJob.GetProfilesFilteredJobParams p = GetProfilesFilteredJob.params(requestId);
        if (!Empty.isEmpty(searchQuery)) {
            p.query(searchQuery).searchFields("title,desc_str");
        }

        if (BuildConfig.IS_PROJECT_FLAVOR) {
            FilterModel f = new FilterModel();
            f.addMandatoryFilters(settings);
            p.country(f.country).forcedProject(f.forcedProject).locationId(f.locationId);
        }
        if (cancel) {
            p.setEventId(membersRequestTag).countOnly();
        } else {
            p.fields("username,media.thumb.cloudinary_id,media.thumb.imageUrl")
                    .page(offset).limit(pageSize);
        }
        return p;
    }

    /**
     * Gated by gymsWrapper like the other sections; with single-page gyms, the hasMore set in
     * applyGymResults keeps auto-load from asking for more.
     */
    private void loadGyms(boolean cancel, final int offset) {
        if (!gymsWrapper.shouldLoad(offset)) return;
        final SearchLocationsJob.SearchLocParams p = createLocationParams(cancel, offset);
        startJob(p.build(), false);
    }
}
