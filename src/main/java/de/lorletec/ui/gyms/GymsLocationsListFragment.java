/*
 * Shows a paged list of search-result POIs with pull-to-refresh, in one of two modes chosen by the
 * "EXTRA_FAV" fragment argument. In favorites mode each load queues a GetFavoritedPoisJob, and the
 * reply arrives through an event-bus subscriber that converts the POIs and replaces the whole
 * list. Otherwise loading is delegated to the parent GymLocationsFragment, and pages handed to
 * showPois are passed to the paging adapter. Tapping an item opens a profile or the gym details
 * screen, and the result of that screen refreshes the stored search query or marks the item. The
 * package-level fields are filled through GymsLocationsListFragmentSetters; settings must be set
 * before onCreate and the others before the view is created.
 */
package de.lorletec.ui.gyms;

import org.greenrobot.eventbus.Subscribe;
import app.brand.Analytics;
import app.brand.BrandThemeController;
import app.contracts.SessionState;
import app.eventbus.BooleanFlags;
import events.FavoritedPoisEvent;
import recycler.FieldViewAdapter;
import androidx.activity.result.ActivityResult;
import images.ImageSize;
import list.SearchResultAdapter;
import app.projectstate.ListUtils;
import sms.SmsActivationEvent;
import app.util2.StringUtils;
import app.util2.UiUtils;
import app.web.ApiEndpoints;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.IntentCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.AppFlags;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.poi.GetFavoritedPoisJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.FragmentGymsLocationsListBinding;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.profile.ProfileNavigator;
import de.lorletec.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GymsLocationsListFragment extends BaseBindingFragment<FragmentGymsLocationsListBinding> {

    /**
     * When non-null as the view is created, it is handed to the adapter. resetList replaces it
     * with an empty list.
     */
    public List<SearchResultPoi> pendingPois;
    /**
     * Read from the arguments in onAttach, before onCreate, which depends on it.
     */
    public boolean favoritesOnly;
    /**
     * These three flags are passed to the adapter constructor in onViewCreated, so they only take
     * effect if set before then. sortByDistance is also used when converting favorites.
     */
    public boolean sortByDistance;
    public boolean showCallAction;
    public boolean showMailAction;
    BrandThemeController dataLoader;
    Analytics urlParams;
    AppSettings settings;
    SessionState favoritesManager;
    ApiEndpoints urlBuilder;
    /**
     * Wraps adapter with paging, load-more and click handling. It is created in onViewCreated.
     */
    private FieldViewAdapter<SearchResultPoi, SearchResultAdapter.ViewHolder> listAdapter;
    private SearchResultAdapter adapter;
    /**
     * Created lazily on the first favorites event: 30dp here and 64dp for largeIcon, converted to
     * pixels.
     */
    private ImageSize smallIcon;
    private ImageSize largeIcon;
    /**
     * An anonymous subscriber object. It is registered in initData and onStart and unregistered in
     * onStop, so favorites events are only handled while the fragment is started.
     */
    private Object favoritesSubscriber;
    /**
     * A snapshot of the login state, taken in onCreate and not refreshed afterwards.
     */
    private boolean hasAccount;
    /**
     * The search query read from the stored user profile. It is passed to the adapter and compared
     * in onProfileRefresh.
     */
    private String lastQuery;

    @Override
    public boolean usesTabs() {
        return false;
    }

    @Override
    protected void applyTheme() {
        dataLoader.style(getContext(), binding.refreshLayout);
    }

    @Override
    protected void initData() {
        // Event-bus methods must live on a registered object, so the handler sits in this
        // anonymous object rather than on the fragment.
        favoritesSubscriber = new Object() {
            /**
             * @param evt Eventobjekt
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetFavoritedPoisEvent(FavoritedPoisEvent evt) {
                // Ignores replies that belong to another request, as matched against this
                // fragment's requestId.
                if (evt.shouldSkip(getContext(), requestId)) {
                    return;
                }

                binding.refreshLayout.setRefreshing(false);
                if (largeIcon == null) {
                    largeIcon = new ImageSize(UiUtils.dpToPx(getResources(), 64));
                }
                if (smallIcon == null) {
                    smallIcon = new ImageSize(UiUtils.dpToPx(getResources(), 30));
                }
                // The two string resources supply labels for the converted items. sortByDistance
                // controls the ordering the conversion applies.
                ArrayList<SearchResultPoi> pois = SearchResultPoi.fromPois(evt.pois,
                        getString(2131953425),
                        getString(2131953428),
                        largeIcon,
                        smallIcon,
                        sortByDistance);
                // Replaces the whole list rather than appending a page, because the favorites job
                // returns every favorite at once.
                listAdapter.setItems(pois);
            }
        };
        eventBus.register(favoritesSubscriber);

        loadPage(1);
    }

    /**
     * Stops the refresh spinner and adds the page with a page size of 50.
     */
    public void showPois(ArrayList<SearchResultPoi> results, int page) {
        binding.refreshLayout.setRefreshing(false);
        listAdapter.setPage(results, page, 50);
    }

    /**
     * Reads the stored query from the user profile.
     */
    private void refreshProfile() {
        // The profile query is only used when the flag is on and there is no account. A logged-in
        // user keeps whatever lastQuery already holds.
        if (BooleanFlags.usesProfileQuery) {
            if (!hasAccount) {
                UserProfile profile = ListUtils.loadUserProfile();
                if (profile != null) {
                    // The filter must be loaded before its query field is read.
                    profile.searchFilter.load();
                    lastQuery = profile.searchFilter.query;
                }
            }
        }
    }

    public void resetList() {
        pendingPois = new ArrayList<>();
        listAdapter.clear();
    }

    /**
     * Pushes the query into the adapter only when it changed. For example, "yoga" to "yoga" does
     * nothing, while "yoga" to "box" calls setQuery("box").
     */
    public void onProfileRefresh() {
        String lq = lastQuery;
        refreshProfile();
        if (!StringUtils.equals(lq, lastQuery)) {
            adapter.setQuery(lastQuery);
        }
    }

    /**
     * ruft die Seite 1 (reapload) ab
     */
    private void reloadFirstPage() {
        loadPage(1);
    }

    /**
     * listAdapter.shouldLoad gates every request. In favorites mode the page number is ignored and
     * the full favorites job is queued. Otherwise page 1 or lower is sent to the parent as a
     * refresh, and later pages as appends; both are forced. Without a parent fragment nothing
     * loads.
     */
    private void loadPage(int page) {
        if (listAdapter.shouldLoad(page)) {
            if (favoritesOnly) {
                jobManager.addJobInBackground(new GetFavoritedPoisJob(requestId));
            } else {
                GymLocationsFragment fragment = (GymLocationsFragment) getParentFragment();
                if (fragment != null) {
                    fragment.loadPois(page <= 1, true, page);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The legacy result path for request code 216. It funnels into the same handler as the
        // result-callback path.
        if (requestCode == 216) {
            handleActivityResult(data);
        }
    }

    private void onResultCallback(ActivityResult result) {
        handleActivityResult(result.getData());
    }

    private void handleActivityResult(Intent data) {
        // Outside favorites mode only the profile query is refreshed, and the early return skips
        // item marking and the app-feature check.
        if (!AppFlags.isFavoritesMode()) {
            if (!favoritesOnly) {
                // normal list
                onProfileRefresh();
            } else if (BooleanFlags.usesProfileQuery && !hasAccount) {
                // favorites screen without account
                onProfileRefresh();
            }
            return;
        }
        if (data != null) {
            Poi poi = IntentCompat.getParcelableExtra(data, "EXTRA_POI", Poi.class);

            if (poi != null) {
                // Marks the list item, keyed by the hash code of the POI id, when the returned POI
                // is not in the favorites set.
                if (!favoritesManager.getFavorites().isFavorite(poi.getId())) {
                    listAdapter.adapter.markItem(poi.getId().hashCode(), true);
                }
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).checkAppFeatures();
        }
    }

    private void onPoiClicked(SearchResultPoi poi, int i, View v, RecyclerView.ViewHolder vh) {
        // Profile entries open the profile by id. Every other type casts its source to Poi and
        // opens the details screen for a result.
        if (PoiType.profile.equals(poi.poiType)) {
            // profile
            ProfileNavigator.openProfile(getContext(), poi.id);
        } else {
            // other POI types
            GymDetailsActivity.startForResult(this, (Poi) poi.source, result -> GymsLocationsListFragment.this.onResultCallback(result));
        }
    }

    /**
     * Builds the link from the POI id, the flag and the code from urlParams. It opens it without a
     * result callback and then posts SmsActivationEvent(true).
     */
    private void openSmsWebPage(String poiId, boolean noSmsActivation) {
        String link = urlBuilder.fetchLinkUrl(poiId, noSmsActivation, urlParams.getCode());
        WebViewActivity.startForResult(getActivity(), getString(2131952521),
                link, null);
        eventBus.post(new SmsActivationEvent(true));
    }

    //
    // livecycle
    //

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle a = getArguments();
        if (a != null) {
            favoritesOnly = a.getBoolean("EXTRA_FAV");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        if (!favoritesOnly) {
            loadOnCreate = false;
        }
        super.onCreate(savedInstanceState);
        // Needs settings to be injected already.
        hasAccount = settings.isAuthenticated();
        setHasOptionsMenu(false);
        refreshProfile();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Pull-to-refresh always reloads page 1, subject to shouldLoad.
        binding.refreshLayout.setOnRefreshListener(this::reloadFirstPage);

        adapter = new SearchResultAdapter(this, dataLoader, lastQuery, sortByDistance, showCallAction, showMailAction, new SearchResultAdapter.Listener() {
            @Override
            public void onActionClicked(SearchResultPoi poi, View v, boolean smsActivation) {
                // Only acts for SMS activation; the POI's enableSMSActivation value is passed as
                // the noSmsActivation argument.
                if (smsActivation) {
                    openSmsWebPage(poi.id, poi.enableSMSActivation);
                }
            }

            @Override
            public void onLinkClicked(SearchResultPoi poi, View v) {
                WebViewActivity.startForResult(getActivity(),
                        getString(2131953206),
                        urlBuilder.fetchDefaultLangUrl(poi.id),
                        a -> { //empty callback
                        });
            }

            @Override
            public void onCatalogClicked(SearchResultPoi poi, View v) {
                WebViewActivity.startForResult(getActivity(),
                        getString(2131953823),
                        urlBuilder.fetchCatalogUrl(poi.id),
                        a -> { //empty callback
                        });
            }
        });
        // Stable ids let the RecyclerView keep track of items across updates.
        adapter.setHasStableIds(true);
        listAdapter = new FieldViewAdapter<>(binding.recyclerView, adapter, false);
        listAdapter.setOnLoadMoreListener(this::loadPage);
        listAdapter.setOnItemClickListener(this::onPoiClicked);
        // Applies POIs that were stored before the adapter existed.
        if (pendingPois != null) {
            adapter.setPois(pendingPois, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // initData already registers the subscriber, so this check prevents a double registration
        // on the first start.
        if (!eventBus.isRegistered(favoritesSubscriber)) {
            eventBus.register(favoritesSubscriber);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (eventBus.isRegistered(favoritesSubscriber)) {
            eventBus.unregister(favoritesSubscriber);
        }
    }
}
