/*
 * Searches points of interest through the shared FilterModel and shows the results in a child map
 * fragment or a child list fragment, with a card for the selected item. In onCreate it reads the
 * arguments and app flags, which fix the requested fields, the guest-pass flags and whether the
 * map mode is available at all. onViewCreated wires the tabs, search bar, category strip and home
 * strip, then calls refreshTabs, which picks a tab and swaps the child fragments. Searches run as
 * loadPois → queryPois → executeWithProgress. Results come back on the main thread through
 * onSearchPoiEvent or onGetPoiByIdEvent into onPoisLoaded, which fills both children and moves the
 * map camera. The paging and appendMode state shared with the base class keeps a second page
 * request from starting while one is still in flight.
 */
package de.lorletec.ui.gyms;

import app.ui.edit.CompoundEditText;
import app.ui.edit.TextValidators;

import recycler.FieldViewAdapter;

import app.brand.Analytics;
import app.brand.BrandThemeController;

import app.request.RequestHandler;

import app.web.ApiEndpoints;
import app.web.EndlessScroller;
import web.PoiPaging;
import web.SearchDefaults;

import app.professionals.ui.ProfessionalsListController;

import de.lorletec.ui.home.adapters.HomePoisAdapter;

import components.AvatarAdapter;
import components.FilterLauncher;

import poievents.PoiByIdEvent;
import events.SearchPoiEvent;

import refresh.ToggleEvent;

import androidx.activity.result.ActivityResult;

import com.birbit.android.jobqueue.TagConstraint;

import tracking.TrackingScreen;

import app.contracts.ResultCallback;
import app.contracts.SessionState;
import app.contracts.ItemStyle;

import app.util2.TextUtils2;
import app.util2.UiUtils;
import app.util2.MapUtils;
import app.util2.ButtonStyleUtils;
import app.util2.StringUtils2;

import org.parceler.Parcels;

import images.ImageSize;

import app.eventbus.BooleanFlags;

import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.core.db.model.AppSettings;
import de.lorletec.core.jobs.poi.PoiRequest;
import de.lorletec.core.jobs.poi.GetHomePoisJob;
import de.lorletec.ui.profile.ProfileNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.lorletec.core.db.model.CategoryDB;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.model.user.UserSettings;
import de.lorletec.databinding.FragmentGymsLocationsBinding;
import de.lorletec.databinding.FragmentGymsLocationsListItemBinding;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.adapters.CategoriesDbAdapter;
import de.lorletec.ui.search.FilterModel;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows gym locations on a map or in a list, with search, categories and filters.
 */
public class GymLocationsFragment extends PoiListFragment<FragmentGymsLocationsBinding> implements ResultCallback<FilterModel> {

    /**
     * Created lazily on the first shown card and reused for every later card.
     */
    private FieldViewAdapter<String, AvatarAdapter.ViewHolder> avatarAdapter;
    ApiEndpoints urlBuilder;
    BrandThemeController themeHelper;
    Analytics appLinks;
    SessionState userSession;
    RequestHandler categoryLoader;
    /**
     * Built for page 1 and kept so that later pages reuse the same query and change only the page
     * number.
     */
    private PoiRequest.Builder poiQuery;

    /**
     * One shared instance: the search bar, the category strip, the filter screen and the result
     * callbacks all write to it, and queryPois reads it.
     */
    private final FilterModel filter = new FilterModel();

    /**
     * Read once from AppFlags in onCreate. It decides whether map mode, the category strip and
     * home pois are used, and which filter screen opens.
     */
    private boolean standalone;
    private String countryCode;
    /**
     * The country bounds used to judge which results are close enough to frame with the camera.
     */
    private LatLngBounds mapBounds;

    private ImageSize largeThumbTransform;
    private ImageSize smallThumbTransform;
    private FieldViewAdapter<CategoryDB, CategoriesDbAdapter.ViewHolder> categoryController;

    // data
    private CategoriesDbAdapter categoriesAdapter;

    private SearchResultPoi selectedPoi;
    /**
     * Comes from the EXTRA_OPEN_LIST argument; when true the list tab is selected first instead of
     * the map tab.
     */
    private boolean openList;

    /**
     * Comma-separated field list sent with every page-1 query. onCreate extends it according to
     * the app flags.
     */
    private String fieldsToLoad;

    private GymMapsFragment mapFragment;
    private GymsLocationsListFragment listFragment;
    /**
     * True means the map tab is selected and false means the list tab. refreshTabs and
     * updateFragments read it.
     */
    private boolean mapSelected;
    /**
     * Set equal to standalone. When false, the map tab group, the map controller and home pois are
     * skipped.
     */
    private boolean mapVisible;
    private String categoryFields;

    // flags
    private boolean guestPassAllowed;
    /**
     * Used only when guestPassAllowed is false. It then decides whether the card's guest-pass
     * button is enabled, and it is passed to the list fragment.
     */
    private boolean guestPassFallback;
    private boolean sellingTicketsFallback;

    private FragmentGymsLocationsListItemBinding cardBinding;
    private ProfessionalsListController mapController;
    private EndlessScroller<Poi, HomePoisAdapter.ViewHolder> poiAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The argument is read only when the key is present, so a missing key leaves openList
        // false.
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey("EXTRA_OPEN_LIST")) {
            openList = args.getBoolean("EXTRA_OPEN_LIST", false);
        }

        // countryCode stays null unless the settings allow it, and a null code keeps queryPois
        // from adding a country restriction.
        if (userSession.settings().isCountryAllowed()) {
            countryCode = userSession.user().countryCode();
        }

        standalone = AppFlags.isStandaloneApp();
        mapVisible = standalone;

        // Standalone searches start limited to premium pois. Choosing a category later turns this
        // off.
        if (standalone) {
            filter.onlyPremium = true;
        }

        // The bounds come from a fixed "de" key, not from the user's country code.
        mapBounds = SearchDefaults.countryBounds.get("de");

        // Two thumbnail sizes: 64dp for the card and map icons, 30dp for the smaller images. Both
        // are handed to SearchResultPoi.fromPois.
        largeThumbTransform = new ImageSize(UiUtils.dpToPx(getResources(), 64));
        smallThumbTransform = new ImageSize(UiUtils.dpToPx(getResources(), 30));

        categoryFields = "category,services,sub_project,sub_sub_project";

        fieldsToLoad = "services.title,settings.pro,title,desc,media.thumb,media.headers,media.images,category.hide,category.title,category.media.thumb.cloudinary_id,category.media.thumb.cloudinary_name,act_rte_stat,loc,street,zip,city";

        fieldsToLoad = fieldsToLoad + ",sub_project.settings.enable_online_membership,sub_sub_project.settings.enable_online_membership,sub_project.settings.enableRalvanex,sub_sub_project.settings.enableRalvanex,sub_project.settings.enableTencard,sub_sub_project.settings.enableTencard,sub_project.settings.enableSMSActivation,sub_sub_project.settings.enableSMSActivation";

        // Example: in a premium app guestPassAllowed becomes true and the guest-pass and ticket
        // fields are requested, so each poi carries its own enableGuestpass. In a gym app the
        // per-poi fields are not requested and both fallbacks come from the theme's AppSettings
        // instead. If neither branch applies, all three flags stay false and the card's guest-pass
        // button stays disabled.
        if (standalone || AppFlags.isPremiumApp()) {
            guestPassAllowed = true;
            fieldsToLoad = fieldsToLoad
                    + ",sub_project.settings.enableGuestPass,sub_sub_project.settings.enableGuestPass,sub_project.settings.enableFitnessNationSellingTickets,sub_sub_project.settings.enableFitnessNationSellingTickets";

        } else if (BooleanFlags.flag07 || AppFlags.isGymApp()) {
            AppSettings s = themeHelper.settings;
            guestPassFallback = s.guestPassFeature;
            sellingTicketsFallback = s.daypassFeature;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding names do not match their roles: priceLabel and priceText act as map tabs,
        // titleText and infoText act as list tabs.
        super.onViewCreated(view, savedInstanceState);

        binding.priceLabel.setOnClickListener(this::onMapTabClick);
        binding.priceText.setOnClickListener(this::onMapTabClickAlt);

        binding.titleText.setOnClickListener(this::onListTabClick);
        binding.infoText.setOnClickListener(this::onListTabClickAlt);

        binding.button.setOnClickListener(this::onFilterClick);

        cardBinding = binding.listItem;
        cardBinding.cardView.setOnClickListener(this::onSelectedCardClick);

        // The three loaders below only run their work when their flags allow it. Home pois and the
        // map controller need mapVisible, and categories need standalone.
        presenter.showAdsFor(this, binding.contentLayout, TrackingScreen.Locations);
        setupSearchBar();
        loadCategories();
        initMapController();

        reloadHomePois();

        // The tab is chosen after the loads are started. refreshTabs then creates and attaches the
        // matching child fragment through updateFragments.
        if (openList) {
            mapSelected = false;

        } else {
            mapSelected = true;
        }

        refreshTabs();
    }

    @Override
    protected void applyTheme() {
        // With theming off, the views keep their layout colours.
        if (!themeHelper.isThemeEnabled()) {
            return;
        }
        themeHelper.tintViewsWithDefault(binding.priceLabel, binding.titleText);
        binding.button.setIconTint(themeHelper.getPrimaryTint());
    }

    @Override
    public String getScreenName() {
        return "Locations";
    }

    private void loadCategories() {
        // Only the standalone app has a category strip. Elsewhere recyclerBottom keeps its layout
        // visibility.
        if (!standalone) {
            return;
        }

        categoryLoader.loadPoiCategories(getResources(), new RequestHandler.ResultCallback<List<CategoryDB>>() {

            @Override
            public void onResult(List<CategoryDB> categories, int code, boolean localOnly) {
                // An empty or missing category list swaps the strip for spaceBottom, which keeps
                // the layout height.
                if (StringUtils2.isEmpty(categories)) {
                    binding.recyclerBottom.setVisibility(View.GONE);
                    binding.spaceBottom.setVisibility(View.VISIBLE);

                } else {
                    binding.recyclerBottom.setVisibility(View.VISIBLE);
                    binding.spaceBottom.setVisibility(View.GONE);

                    // The adapter is built on the first non-empty result. A later callback, for
                    // example a refreshed list after a cached one, only replaces the items.
                    if (categoryController == null) {
                        categoriesAdapter = new CategoriesDbAdapter(categories);
                        categoryController = new FieldViewAdapter<>(binding.recyclerBottom, categoriesAdapter,
                                true, false, categoriesAdapter.layoutManager);
                        categoryController.setItemClickListener(this::onCategorySelected);

                    } else {
                        categoriesAdapter.updateItems(categories);
                    }
                }
            }

            // Picking a category replaces any earlier category choice with just this id and lifts
            // the premium-only limit. It then restarts the search at page 1 with reload set, so an
            // empty result gives no toast.
            private void onCategorySelected(CategoryDB category, int position, View view, RecyclerView.ViewHolder vh) {
                filter.categories = new ArrayList<>(1);
                filter.categories.add(category.id);
                filter.onlyPremium = false;

                loadPois(true,true,1);
            }
        });
    }

    private void initMapController() {
        // Created once per view. onDestroyView unregisters it and sets it to null, so a recreated
        // view builds a new controller.
        if (mapVisible && mapController == null) {
            mapController = new ProfessionalsListController(this,
                    binding.shimmerLayout,
                    binding.strikethroughBottom,
                    binding.itemsList,
                    binding.label
                    , executor, requestId, userSession.getProfileId());
        }
    }

    private void onMapTabClick(View v) {
        showMapMode();
    }

    private void onMapTabClickAlt(View v) {
        showMapMode();
    }

    private void onListTabClick(View v) {
        showListMode();
    }

    private void onListTabClickAlt(View v) {
        showListMode();
    }

    private void onFilterClick(View view) {
        openFilter();
    }

    /**
     * Handles the tap on the selected poi card.
     */
    private void onSelectedCardClick(View view) {
        openSelectedPoi();
    }

    private void openFilter() {
        // Both screens report back to this fragment. FilterLauncher calls onSuccess, and
        // SearchFilterActivity returns through onActivityResult.
        if (standalone) {
            FilterLauncher.launch(this, filter, this);
        } else {
            SearchFilterActivity.startForResult(this, filter);
        }
    }

    private void showListMode() {
        mapSelected = false;
        refreshTabs();
    }

    private void openSelectedPoi() {
        if (selectedPoi == null) {
            return;
        }

        // Profile results open the profile screen by id. Every other type casts source to Poi, so
        // a non-profile result must carry a Poi as its source.
        if (PoiType.profile.equals(selectedPoi.poiType)) {
            ProfileNavigator.openProfile(getContext(), selectedPoi.id);

        } else {
            GymDetailsActivity.startForResult(this, (Poi) selectedPoi.source,
                    this::onSearchDetailsResult);
        }
    }

    private void onSearchDetailsResult(ActivityResult result) {
        reloadHomePois();
    }

    private void showMapMode() {
        mapSelected = true;
        refreshTabs();
    }

    private void onPoisLoaded(ArrayList<Poi> pois, int page) {
        // Clearing paging here re-enables loadPois for the next page, even when this page turns
        // out to be empty.
        paging = false;
        if (StringUtils2.isEmpty(pois)) {
            // An empty page while appending, such as a page past the end, leaves the shown results
            // unchanged. An empty fresh search shows a toast and clears everything, zooming to the
            // country.
            if (appendMode) {
                return;
            }

            Toast.makeText(getContext(), R.string.no_locations_found, Toast.LENGTH_SHORT).show();
            resetPoiList(true);
            return;
        }

        // Converts the raw pois into display results. The two strings label single and grouped
        // entries, and guestPassAllowed decides whether per-poi guest-pass settings are used.
        var filtered = SearchResultPoi.fromPois(pois,
                getString(R.string.poi_group_single), getString(R.string.poi_group_plural),
                largeThumbTransform, smallThumbTransform,
                guestPassAllowed);

        // The map receives the merged result. The list receives only the converted page along with
        // its page number, so it can append.
        var result = mergePois(filtered);
        distributeResults(filtered, result, page);

        // The camera moves only for a fresh search. Appended pages leave it where the user put it.
        // The size check below uses the fragment's pois list, not the page just received.
        if (!StringUtils2.isEmpty(result) && !appendMode) {
            if (this.pois.size() == 1) {
                moveCameraTo(this.pois.get(0).getLatLng());

            } else {
                // Only results inside mapBounds are framed. Example: with three results, two in
                // Germany and one abroad, the camera fits the two. With none inside, cnt stays 0
                // and the map falls back to the country bounds.
                int cnt = 0;
                var bounds = LatLngBounds.builder();

                for (SearchResultPoi poi : this.pois) {
                    LatLng latLng = poi.getLatLng();
                    if (mapBounds.contains(latLng)) {
                        bounds.include(latLng);
                        cnt++;
                    }
                }

                if (cnt > 0) {
                    fitBounds(bounds.build());
                } else {
                    zoomToUser();
                }
            }
        }
    }

    private void distributeResults(final ArrayList<SearchResultPoi> filtered, final ArrayList<SearchResultPoi> result, final int page) {
        if (mapFragment != null) {
            // The map always receives -1 as its second argument, whatever the page.
            mapFragment.addSearchResults(result, -1);
        }

        if (listFragment != null) {
            listFragment.showPois(filtered, page);
        }
    }

    private void queryPois(final int page, final boolean top) {
        // Later pages reuse the stored builder with only the page changed, so filter edits made
        // since page 1 apply only to the next fresh search. poiQuery must already have been built
        // by a page-1 call.
        if (page > 1) {
            showProgress();
            executeWithProgress(poiQuery.page(page).build());
            return;
        }

        // Page 1 builds a new query tagged with instanceId. That tag lets loadPois cancel it, and
        // it is how onSearchPoiEvent matches the results.
        poiQuery = PoiRequest.create(this.instanceId)
                .withRelations(categoryFields, true)
                .page(page).limit(50).withFields(fieldsToLoad);

        if (BooleanFlags.flag07) {
            poiQuery.withProject("prj::YOUR_PROJECT_ID");
        }
        else if (standalone) {
            poiQuery.withDefaultProject();
        }

        // Results come 50 per page, sorted by title. A non-blank studio name adds a title filter.
        poiQuery.onlyPremium(filter.onlyPremium).sortBy("title");

        if (!StringUtils2.isNullOrBlank(filter.studioName)) {
            poiQuery.beginFilter().field("title").value(filter.studioName);
        }

        // An explicit place and radius from the filter take precedence over the centre and radius
        // of the visible map area held in listener. With neither set, no location is sent.
        if (filter.placeLatLng != null) {
            poiQuery.near(filter.placeLatLng);
        } else if (this.listener != null) {
            poiQuery.near(this.listener.center);
        }

        if (filter.radius != null) {
            poiQuery.radius(filter.radius.getDistanceValue());
        } else if (this.listener != null) {
            poiQuery.radius(this.listener.radius);
        }

        if (!StringUtils2.isEmpty(filter.services)) {
            poiQuery.services(filter.services);
        }

        if (filter.categories != null) {
            poiQuery.categories(filter.categories);
        }

        // The country restriction is added only outside standalone mode, and only when onCreate
        // stored a code because the settings allowed it.
        if (!BooleanFlags.flag25 && !StringUtils2.isNullOrBlank(countryCode) && !standalone) {
            poiQuery.countryCode(countryCode);
        }

        // a fresh search from a known location drops the cached query state
        if (top && this.listener != null) {
            PoiRequest.Builder query = poiQuery;
            query.cacheKey = null;
            query.cacheTag = null;
        }

        executeWithProgress(poiQuery.build());
    }

    private void setupSearchBar() {
        new CompoundEditText.Builder(binding.searchInput)
                .setEndIconRes(R.drawable.ic_search_24)
                .setClearIconRes(R.drawable.ic_close_24)
                .setTintColor(R.color.textColorGrey)
                .setListener(new CompoundEditText.TextActionListener() {
                    @Override
                    public boolean onEditorDone() {
                        // Submitting always searches, even with an empty text, which then sends no
                        // title filter.
                        filter.studioName = binding.searchInput.getText().toString();
                        loadPois(true,false,1);
                        return true;
                    }

                    @Override
                    public void onTextChanged(CharSequence s) {
                        // Typed text triggers a fresh search only from two non-blank characters
                        // on. For example "a" is ignored but "ab" searches. Each search cancels
                        // the previous one in loadPois.
                        if (StringUtils2.isBlank(s) || s.length() < 2) {
                            return;
                        }
                        filter.studioName = s.toString();
                        loadPois(true,false,1);

                    }

                    @Override
                    public boolean onSubmit(String text) {
                        return TextValidators.validate(this, text);
                    }

                    @Override
                    public void onClearClick() {
                        // Clearing resets the title filter directly, because the blank text would
                        // not pass onTextChanged's length check.
                        binding.searchInput.clearFocus();
                        UiUtils.hideKeyboardFor(getActivity(), binding.searchInput);
                        filter.studioName = null;
                        loadPois(true,false,1);
                    }
                }).build();
        // With the map available, the bottom tab group is used and themed. Without it, the top
        // group is shown and the map controller's shimmer is hidden.
        if (mapVisible) {
            binding.groupBottom.setVisibility(View.VISIBLE);
            binding.groupTop.setVisibility(View.GONE);
            binding.strikethroughTop.setVisibility(View.VISIBLE);

            themeHelper.tintViewsWithDefault(binding.priceText, binding.infoText, binding.itemTopDivider, binding.itemDivider);

            ItemStyle style = userSession.itemStyle();
            style.tintTextViews(true, true, binding.strikethroughBottom, binding.strikethroughTop);

        } else {
            binding.groupBottom.setVisibility(View.GONE);
            binding.shimmerLayout.setVisibility(View.GONE);
            binding.groupTop.setVisibility(View.VISIBLE);
        }
    }

    private void moveCameraTo(LatLng l) {
        if (mapFragment != null) {
            mapFragment.moveCameraTo(l, true);
        }
    }

    private void fitBounds(LatLngBounds b) {
        if (mapFragment != null) {
            mapFragment.moveCameraToBounds(b, true);
        }
    }

    private void zoomToUser() {
        if (mapFragment != null) {
            mapFragment.moveToCountryBounds(true);
        }
    }

    private void updateFragments() {
        // The map fragment is created once. Its country bounds are reassigned on every switch to
        // the map tab.
        if (mapSelected) {
            if (mapFragment == null) {
                mapFragment = new GymMapsFragment();
                mapFragment.mapIconProvider = largeThumbTransform;
                mapFragment.standaloneMode = standalone;
            }
            mapFragment.countryBounds = mapBounds;

            swapFragment(mapFragment, listFragment);

        } else {
            // The selection card belongs to map mode, so switching to the list hides it.
            cardBinding.cardView.setVisibility(View.GONE);
            if (listFragment == null) {
                listFragment = new GymsLocationsListFragment();
                // At creation the list fragment is handed the pois list object current at that
                // moment, together with three flags from onCreate.
                listFragment.pendingPois = this.pois;
                listFragment.sortByDistance = guestPassAllowed;
                listFragment.showCallAction = guestPassFallback;
                listFragment.showMailAction = sellingTicketsFallback;
            }

            swapFragment(listFragment, mapFragment);
        }
    }

    private void swapFragment(Fragment fragment, Fragment toHide) {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();

        // On the first switch there is nothing to hide, so the container content is replaced. This
        // happens only if the fragment is not already attached.
        if (toHide == null) {
            if (fragments.contains(fragment)) {
                return;
            }
            fm.beginTransaction().replace(R.id.gyms_locations_map_container, fragment)
                    .commit();
            return;
        }

        var t = fm.beginTransaction();

        // On later switches the target is shown if it is hidden, added if it is not attached yet,
        // and the other fragment is hidden in the same transaction. Both instances are kept alive
        // this way.
        if (fragment.isHidden()) {
            t.show(fragment);
        } else if (!fragments.contains(fragment)) {
            t.add(R.id.gyms_locations_map_container, fragment);
        }

        t.hide(toHide).commit();
    }

    private void refreshTabs() {
        binding.priceLabel.setSelected(mapSelected);
        binding.titleText.setSelected(!mapSelected);

        // The second tab pair and its dividers exist only in map-capable layouts. The divider
        // under the selected tab is visible and the other is INVISIBLE, so the layout does not
        // shift.
        if (mapVisible) {
            binding.priceText.setSelected(mapSelected);
            binding.itemTopDivider.setSelected(mapSelected);
            binding.infoText.setSelected(!mapSelected);
            binding.itemDivider.setSelected(!mapSelected);

            if (mapSelected) {
                binding.itemTopDivider.setVisibility(View.VISIBLE);
                binding.itemDivider.setVisibility(View.INVISIBLE);

            } else {
                binding.itemTopDivider.setVisibility(View.INVISIBLE);
                binding.itemDivider.setVisibility(View.VISIBLE);
            }
        }

        updateFragments();
    }

    /**
     * The map moved: later searches cover the visible area; a move by the user searches it anew.
     */
    public void onMapCameraChanged(PoiPaging.PoiPageListener area, boolean fromGesture) {
        bindListener(area, fromGesture);
    }

    /**
     * Resets the poi list.
     */
    public void resetPoiList(boolean zoomToUser) {
        // Besides the pois list, this also drops poiIds, which clearPois on its own leaves in
        // place.
        this.pois = new ArrayList<>();
        this.poiIds = new HashSet<>();
        clearPois();
        if (zoomToUser) {
            this.zoomToUser();
        }
    }

    /**
     * Clears the loaded pois from the map and the list.
     */
    private void clearPois() {
        this.pois = new ArrayList<>();
        if (mapFragment != null) {
            mapFragment.clearClusters();
        }
        if (listFragment != null) {
            listFragment.resetList();
        }
    }

    /**
     * Clears the selection and reloads the pois from the first page.
     */
    private void resetSelection() {
        // Dropping listener removes the map-area centre and radius from the next query. It also
        // skips the cache reset in queryPois, so the search runs only on the filter's own place
        // and radius.
        this.selectedPoi = null;
        showPoiCard(null, false);
        this.listener = null;
        loadPois(true,true,1);
    }

    /**
     * Shows a poi card
     *
     * @param p if null, the card will not be visible
     */
    public void showPoiCard(final SearchResultPoi p, boolean mayNaverify) {
        // The selection is stored before the null check, so openSelectedPoi does nothing once the
        // card is cleared.
        this.selectedPoi = p;

        if (p == null) {
            cardBinding.cardView.setVisibility(View.GONE);
            return;
        }
        cardBinding.cardView.setVisibility(View.VISIBLE);

        if (avatarAdapter == null) {
            AvatarAdapter adapter = new AvatarAdapter(this);
            avatarAdapter = new FieldViewAdapter<>(cardBinding.photosList, adapter, false, false);
            ((LinearLayoutManager) avatarAdapter.mLayoutManager).setReverseLayout(true);
        }
        bindAvatars(p);

        boolean enableTencard = p.enableTencard;
        boolean enableOnlineMembership = p.enableOnlineMembership;
        boolean enableSMSActivation = p.enableSMSActivation;
        boolean guestPassEnabled;

        // When per-poi guest-pass settings were not requested, the app-wide fallback decides for
        // every poi alike.
        if (guestPassAllowed) {
            guestPassEnabled = p.enableGuestpass;

        } else {
            guestPassEnabled = guestPassFallback;
        }

        View gp = cardBinding.cardView.findViewById(R.id.card_guestpass);
        ButtonStyleUtils.setEnabledState(gp, guestPassEnabled);
        if (guestPassEnabled) {
            // Click handlers are attached only to enabled buttons. The guest-pass handler passes
            // along the poi's SMS-activation flag.
            gp.setOnClickListener(
                    (v) -> openGuestPassPage(p, enableSMSActivation, v));
        }

        View tencard = cardBinding.cardView.findViewById(R.id.card_tencard);
        ButtonStyleUtils.setEnabledState(tencard, enableTencard);
        if (enableTencard) {
            tencard.setOnClickListener(v -> openTencardPage(p, v));
        }

        View membership = cardBinding.cardView.findViewById(R.id.card_membership);
        ButtonStyleUtils.setEnabledState(membership, enableOnlineMembership);
        if (enableOnlineMembership) {
            membership.setOnClickListener(v -> openMembershipPage(p, v));
        }

        if (themeHelper != null && themeHelper.isThemeEnabled()) {
            MapUtils.tintIcons(userSession.itemStyle().getTint(), tencard, membership, gp);
        }

        if (mapSelected) {
            cardBinding.cardView.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load(p.imgSrc)
                .into(cardBinding.avatar);

        cardBinding.priceText.setText(p.title);
        cardBinding.addressText.setText(p.address);
        cardBinding.distanceText.setText(p.cityZip);
        // The services line is hidden when it is blank, so the card has no empty row.
        if (StringUtils2.isNullOrBlank(p.services)) {
            cardBinding.nameText.setVisibility(View.GONE);
        }
        else {
            cardBinding.nameText.setVisibility(View.VISIBLE);
            cardBinding.nameText.setText(p.services);
        }

        cardBinding.ratingBar.setRating(p.ratingAvg);
        // The rating text is formatted from average and count, with a fallback string when there
        // are no reviews.
        cardBinding.ratingText.setText(TextUtils2.formatRating(p.ratingAvg, p.ratingCount, getString(R.string.no_reviews)));
    }

    /**
     * Opens the tencard page of the given poi.
     */
    private void openTencardPage(final SearchResultPoi poi, View view) {
        // The web-view results are ignored for the tencard and membership pages.
        WebViewActivity.startForResult(this.getActivity(),
                getString(R.string.offer_more), urlBuilder.fetchCatalogUrl(poi.id), (resultCode) -> {});
    }

    /**
     * Opens the online membership page of the given poi.
     */
    private void openMembershipPage(final SearchResultPoi poi, View view) {
        WebViewActivity.startForResult(this.getActivity(),
                getString(R.string.membership), urlBuilder.fetchDefaultLangUrl(poi.id), (resultCode)->{});
    }

    private void openGuestPassPage(final SearchResultPoi poi, boolean enableSMSActivation, View view) {
        openPoiWebPage(poi.id, enableSMSActivation);
    }

    private void openPoiWebPage(final String poiId, final boolean showTabSMS) {
        // The guest-pass URL is built from the poi id, the SMS-tab flag and the Analytics code.
        // After the page starts, a ToggleEvent(true) is posted on the event bus.
        WebViewActivity.startForResult(this.getActivity(),
                getString(R.string.guest_pass), urlBuilder.fetchLinkUrl(poiId, showTabSMS, appLinks.getCode())
                , null);
        eventBus.post(new ToggleEvent(true));
    }

    @Override
    public void onSuccess(FilterModel fio) {
        // The incoming filter is copied into the shared instance rather than replacing it, and the
        // category strip is synced before the new search runs.
        this.filter.copyFrom(fio);
        if (categoriesAdapter != null) {
            categoriesAdapter.setSelectedCategories(filter.categories);
        }
        resetSelection();

        UiUtils.hideKeyboard(getActivity());
    }

    public String getFragmentTag() {
        return getTag();
    }

    @Override
    public void loadPois(boolean fromStart, boolean reload, int page) {
        // A fresh start first cancels any in-flight jobs tagged with instanceId and clears the
        // list. Without a fresh start, a running load blocks the request. For example, a page-2
        // scroll during page 1 is ignored.
        if (fromStart) {
            if (this.paging) {
                this.executor.cancelJobsInBackground(null, TagConstraint.ANY, instanceId);
            }
            this.paging = false;
            resetPoiList(false);
        }

        if (this.paging) {
            return;
        }
        // The reload flag becomes appendMode, which onPoisLoaded reads to decide between a silent
        // empty page and a toast plus reset.
        appendMode = reload;
        this.paging = true;
        queryPois(page,fromStart);
    }

    private void bindAvatars(SearchResultPoi p) {
        if (p.avatars == null) {
            cardBinding.photosList.setVisibility(View.GONE);
        } else {
            cardBinding.photosList.setVisibility(View.VISIBLE);
            avatarAdapter.setItems(p.avatars);
        }
    }

    public void reloadHomePois() {
        // Home pois belong to the map-capable layout only. The job uses requestId, the same id
        // onGetHomePoisEvent checks.
        if (!mapVisible) {
            return;
        }

        executeWithProgress(GetHomePoisJob.builder(this.requestId).build());
    }

    /**
     * Handles the result of the gym details screen.
     */
    private void onGymDetailsResult(ActivityResult result) {
        reloadHomePois();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive while the fragment is hidden or has no view are dropped after the
        // base class has seen them.
        if (!isVisible() || cardBinding == null) {
            return;
        }

        switch (requestCode) {
            // A non-null result carries the filter as a Parceler-wrapped EXTRA_FILTER extra. It is
            // copied into the shared filter, and the search restarts.
            case 212:
                if (data != null) {
                    this.filter.copyFrom((FilterModel) Parcels.unwrap(data.getParcelableExtra("EXTRA_FILTER")));
                    resetSelection();
                }
                break;

            case 216:
                if (standalone) {
                    var pa = getActivity();
                    if (pa instanceof MainActivity) {
                        ((MainActivity) pa).checkAppFeatures();
                    }
                }
                break;

            // This request code is forwarded to the map fragment, without the data intent.
            case 253:
                if (mapFragment != null) {
                    mapFragment.onActivityResult(requestCode, resultCode, null);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mapController != null) {
            mapController.unregister();
            mapController = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchPoiEvent(SearchPoiEvent event) {
        // Search results are matched against instanceId, the tag set in queryPois. Events for
        // which onResultForRequest returns true are not processed here.
        if (onResultForRequest(event, instanceId)) {
            return;
        }
        onPoisLoaded((ArrayList<Poi>) event.result, event.page);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(PoiByIdEvent event) {
        if (onResultForRequest(event, this.requestId)) {
            return;
        }

        // A single poi is wrapped as page 1. A null result becomes an empty list, which takes the
        // empty-result path of onPoisLoaded.
        ArrayList<Poi> tmp = new ArrayList<>();
        if (event.result != null) {
            tmp.add(event.result);
        }
        onPoisLoaded(tmp, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetHomePoisEvent(GetHomePoisJob.Event event) {
        if (event.matches(this, this.requestId)) {
            return;
        }

        // With no home pois the strip is hidden. Whether binding.spaceTop shows then depends only on
        // binding.itemsList's visibility.
        if (event.result == null || StringUtils2.isEmpty(event.result.items)) {
            binding.strikethroughTop.setVisibility(View.GONE);
            binding.recyclerTop.setVisibility(View.GONE);

            if (binding.itemsList.getVisibility() == View.VISIBLE) {
                binding.spaceTop.setVisibility(View.GONE);

            } else {
                binding.spaceTop.setVisibility(View.VISIBLE);
            }
            return;
        }
        binding.spaceTop.setVisibility(View.GONE);

        // The home-pois adapter is created on the first non-empty result and then only receives
        // new items.
        if (poiAdapter == null) {
            poiAdapter = new EndlessScroller<>(
                    binding.recyclerTop,
                    new HomePoisAdapter(requireContext()),
                    false, false);

            poiAdapter.setItemClickListener(this::onPoiItemClick);
            poiAdapter.setSelectable(true);
        }

        binding.strikethroughTop.setVisibility(View.VISIBLE);
        binding.recyclerTop.setVisibility(View.VISIBLE);
        binding.spaceTop.setVisibility(View.GONE);
        poiAdapter.setItems(event.result.items);
    }

    private void onPoiItemClick(Poi poi, int position, View view, RecyclerView.ViewHolder vh) {
        // Opening details from the home strip reloads the home pois when that screen returns.
        GymDetailsActivity.startForResult(this, poi, this::onGymDetailsResult);
    }
}
