/*
 * Shows search-result pois on a Google map supplied by BaseMapFragment. Once the map is ready, it
 * frames the camera on the user's country, using bounds from CountryBoundsCache or, on a cache
 * miss, from a CountryBoundsJob whose event finishes the move. Results enter through
 * addSearchResults, which appends them to pois, adds them as cluster items and then takes one of
 * three display paths chosen by standaloneMode and BooleanFlags.perPoiMarkers. The standalone path
 * queues a LoadThumbsJob; its event fills the icon caches and swaps the matching cluster items so
 * the map redraws them with thumbnails. Marker callbacks find the poi by the marker's String tag
 * within pois, and taps, selections, map clicks and camera moves are handed on to detail screens
 * or to the parent GymLocationsFragment.
 */
package de.lorletec.ui.gyms;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.eventbus.BooleanFlags;

import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.core.jobs.poi.CountryBoundsJob;
import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.poi.MapIcon;
import de.lorletec.core.model.poi.PoiType;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.FragmentGymsLocationsMapsBinding;
import de.lorletec.ui.profile.ProfileNavigator;

import fragments.BaseMapFragment;

import images.ImageSize;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import app.contracts.SessionState;

import thumbs.LoadThumbsJob;
import thumbs.ThumbnailItem;
import thumbs.ThumbnailResult;

import utils.ClusterUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import web.CountryBoundsCache;
import web.MarkerIconSet;

/**
 * Map of search result pois, initially centered on the user's country.
 */
public class GymMapsFragment extends BaseMapFragment<FragmentGymsLocationsMapsBinding> {
    /**
     * Switches marker resources, padding fractions, the marker key used in restoreSelection and
     * the display path in addSearchResults, and turns addPoiClusters into a no-op.
     */
    public boolean standaloneMode;
    /**
     * Fallback that moveToCountryBounds uses only while cachedCountryBounds is still null.
     */
    public LatLngBounds countryBounds;
    @Inject
    AppSettings settings;
    @Inject
    SessionState appSession;
    /**
     * Holds the results from every addSearchResults call; the first non-empty list is stored by
     * reference and later ones are appended to it, so that caller's list grows too.
     */
    private List<SearchResultPoi> pois;
    /**
     * Country camera update that is built once and reused. It is set in onMapReady from the bounds
     * cache, by the bounds job event, or lazily from countryBounds.
     */
    private CameraUpdate cachedCountryBounds;
    /**
     * When set, addPoiClusters zooms to this poi at level 15 after adding the cluster items.
     */
    public SearchResultPoi selectedPoi;
    public ImageSize mapIconProvider;
    private boolean useLargeThumbs;
    /**
     * Set in onCreate from 50 dp and passed as the second argument of every newBoundsUpdate call
     * here.
     */
    private int iconSizePx;
    /**
     * Assigned only when scaled thumbnails are enabled; otherwise it stays 0 and useLargeThumbs
     * stays false, so onThumbnailLoaded never reads it.
     */
    private int iconWidthPx;
    /**
     * Created on first use in showListResults; the same map instance goes to every LoadThumbsJob.
     */
    private HashMap<String, MapIcon> iconsById;

    @Override
    public void onStart() {
        started = true;
        super.onStart();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Base setup runs first; the early return below then skips camera and job work when the
        // activity is gone or finishing.
        super.onMapReady(map);
        // activity is still alive
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Country bounds are looked up only for allowed countries with a non-empty user country
        // code; otherwise control falls through to moveToCountryBounds, which uses countryBounds.
        if (appSession.getCountryConfig().isCountryAllowed()) {
            String iso4Country = appSession.getUser().getCountryCode();
            if (!StringUtils2.isEmpty(iso4Country)) {
                LatLngBounds bounds = CountryBoundsCache.boundsByCountry.get(iso4Country);
                if (bounds != null) {
                    cachedCountryBounds = newBoundsUpdate(bounds, iconSizePx);
                } else {
                    // bounds are not cached yet, load them
                    CountryBoundsJob job = new CountryBoundsJob(iso4Country, requestId);
                    submitJob(job);
                    return;
                }
            }
        }

        // Reached on a cache hit or when no lookup was needed, so the camera moves at once without
        // animation.
        moveToCountryBounds(false);
    }

    @Override
    public boolean isCameraFollowEnabled() {
        return false;
    }

    @Override
    protected int getMarkerIconRes() {
        if (standaloneMode || AppFlags.useStandaloneMarkers()) {
            return R.drawable.marker_green;
        }

        return super.getMarkerIconRes();
    }

    @Override
    protected int getMarkerIconSelectedRes() {
        if (standaloneMode || AppFlags.useStandaloneMarkers()) {
            return R.drawable.marker_sport_selected;
        }

        return super.getMarkerIconSelectedRes();
    }


    public void moveCameraTo(LatLng center, boolean animate) {
        animateCameraTo(center, animate);
    }

    public void moveCameraToBounds(LatLngBounds bounds, boolean animate) {
        // Uses the same second argument as the country bounds update, so both framings are built
        // alike.
        applyCameraUpdate(newBoundsUpdate(bounds, iconSizePx), animate);
    }

    public void moveToCountryBounds(boolean animate) {
        // Built from countryBounds only when nothing is cached and then reused, so later changes
        // to countryBounds are not picked up while a cached update exists.
        if (cachedCountryBounds == null) {
            cachedCountryBounds = newBoundsUpdate(countryBounds, iconSizePx);
        }

        applyCameraUpdate(cachedCountryBounds, animate);
    }


    @Override
    protected int getClusterPaddingRes() {
        // Cluster padding and list padding use the same dimension resource.
        return 2131101083;
    }

    @Override
    protected int getListPaddingRes() {
        return 2131101083;
    }

    @Override
    protected float getTopFraction() {
        // Standalone or per-poi mode uses the small fractions below. For example, with
        // compactLayout off that gives top 0.16, bottom 0.09, left 0.12 and right 0.06, against
        // 0.2, 0.14, 0.2 and 0.14 otherwise.
        return (standaloneMode || BooleanFlags.perPoiMarkers) ? getTopFractionSmall() : 0.2f;
    }

    @Override
    protected float getTopFractionSmall() {
        return BooleanFlags.compactLayout ? 0.08f : 0.16f;
    }

    @Override
    protected float getBottomFraction() {
        return (standaloneMode || BooleanFlags.perPoiMarkers) ? getBottomFractionSmall() : 0.14f;
    }

    @Override
    protected float getBottomFractionSmall() {
        return BooleanFlags.compactLayout ? 0.04f : 0.09f;
    }

    @Override
    protected float getLeftFraction() {
        return (standaloneMode || BooleanFlags.perPoiMarkers) ? getLeftFractionSmall() : 0.2f;
    }

    @Override
    protected float getLeftFractionSmall() {
        // Returns 0.12 whatever compactLayout is.
        return BooleanFlags.compactLayout ? 0.12f : 0.12f;
    }

    @Override
    protected float getRightFraction() {
        return (standaloneMode || BooleanFlags.perPoiMarkers) ? getRightFractionSmall() : 0.14f;
    }

    @Override
    protected float getRightFractionSmall() {
        return BooleanFlags.compactLayout ? 0.062f : 0.06f;
    }


    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; mapContainer must be set here because
        // showListResults checks its visibility.
        binding = FragmentGymsLocationsMapsBinding.inflate(inflater, container, false);
        mapContainer = binding.mapContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        iconSizePx = UiUtils.dpToPx(getContext(), 50);
        useLargeThumbs = false;
        // Large thumbnails need a target width, so both fields are set together and only under
        // this flag.
        if (AppFlags.useScaledThumbnails()) {
            iconWidthPx = UiUtils.getPixelDimension(getResources(), R.dimen.map_icon_width);
            useLargeThumbs = true;
        }
    }

    @Override
    protected void configureMapOptions(GoogleMapOptions mapOptions) {
        super.configureMapOptions(mapOptions);
        mapOptions.compassEnabled(false);
    }

    @Override
    protected void restoreSelection(HashMap<String, BitmapDescriptor> markers) {
        // Returns silently when there is no selected marker, its tag is empty, no poi in pois
        // matches, or the matching poi has no key.
        if (selection == null) {
            return;
        }

        String categoryId = null;
        String poiId = (String) selection.getTag();
        if (StringUtils2.isEmpty(poiId)) {
            return;
        }

        // find poi
        for (SearchResultPoi p : pois) {
            if (p.id.equals(poiId)) {
                // Per-poi modes key marker icons by poi id and the other mode by category id, so
                // the lookup in markers must use the same key.
                boolean isNew = standaloneMode || BooleanFlags.perPoiMarkers;
                categoryId = isNew ? p.id : p.categoryId;
                break;
            }
        }

        if (StringUtils2.isEmpty(categoryId)) {
            return;
        }

        // find the marker for the category
        BitmapDescriptor newSelection = markers.get(categoryId);
        if (newSelection != null) {
            // The marker keeps its current icon when markers has no entry for the key.
            selection.setIcon(newSelection);
        }
    }

    @Override
    public void onMarkerClick(Marker markerId) {
        // The marker tag carries the poi id; markers without a tag are ignored.
        String poiId = (String) markerId.getTag();
        if (poiId == null) {
            return;
        }
        // find the clicked poi
        for (SearchResultPoi p : pois) {
            if (!p.id.equals(poiId)) {
                continue;
            }

            // Profile pois open the profile screen by id; every other type opens the details
            // screen, which requires its source to be a Poi.
            if (PoiType.profile.equals(p.poiType)) {
                ProfileNavigator.open(getContext(), p.id);
            } else {
                GymDetailsActivity.startFromFragment(GymMapsFragment.this, (Poi) p.source);
            }
            break;
        }
    }

    @Override
    protected void addPoiClusters() {
        // Runs only outside standalone mode, with at least one poi, an existing cluster manager
        // and no load in progress.
        if (!standaloneMode && !StringUtils2.isEmptyCollection(pois) && clusterManager != null && !loading) {
            // add new entries
            Collection<GymMapClusterItem> list = ClusterUtils.toClusterItems(pois, GymMapClusterItem::new);
            addClusterItems(list);
            if (selectedPoi != null) {
                // Jumps straight to the selected poi at zoom 15 with no animation.
                applyCameraUpdate(newLatLngZoomUpdate(selectedPoi.getLatLng(), 15), false);
            }
        }
    }

    @Override
    protected void onThumbnailLoaded(Bitmap result, Map.Entry<String, List<String>> entry) {
        // Compact layout always takes the base handling, even when large thumbnails are on.
        if (BooleanFlags.compactLayout) {
            super.onThumbnailLoaded(result, entry);
            return;
        }
        if (useLargeThumbs) {
            // Keeps the aspect ratio. For example, a 200x100 bitmap with iconWidthPx 60 gives
            // ratio 0.5 and height 30, and the 1.2 factor makes the selected version 72x36.
            float ratio = result.getHeight() / (float) result.getWidth();
            int height = Math.round(ratio * iconWidthPx);
            Bitmap resized = Bitmap.createScaledBitmap(result, iconWidthPx, height, true);
            float factor = 1.2f;
            Bitmap resizedSelected = Bitmap.createScaledBitmap(result,
                    Math.round(iconWidthPx * factor),
                    Math.round(height * factor), true);
            addThumbnailMarker(resized, resizedSelected, entry);
        } else {
            super.onThumbnailLoaded(result, entry);
        }
    }

    /**
     * Both default icons are built once on first use, and the same instances go to every
     * LoadThumbsJob.
     */
    private MarkerIconSet.Icon getCachedIcon() {
        if (cachedIcon == null) {
            cachedIcon = newMarkerIcon(null, false, null);
        }
        return cachedIcon;
    }

    private MarkerIconSet.Icon getCachedIconSelected() {
        if (cachedIconSelected == null) {
            cachedIconSelected = newMarkerIcon(null, true, null);
        }
        return cachedIconSelected;
    }

    public void addSearchResults(ArrayList<SearchResultPoi> results, int totalPages) {
        // Null or empty batches change nothing, not even the display.
        if (StringUtils2.isEmptyCollection(results)) {
            return;
        }
        if (pois == null) {
            pois = results;
        } else {
            pois.addAll(results);
        }
        // Only the new batch is added, so earlier items are not duplicated. This happens in every
        // mode, including standalone, where addPoiClusters does nothing.
        addClusterItems(ClusterUtils.toClusterItems(results, GymMapClusterItem::new));

        if (standaloneMode) {
            showListResults(results);
        } else if (BooleanFlags.perPoiMarkers) {
            showClusterResults(results);
        } else {
            // show map
            showMapResults(results);
        }
    }

    private void showListResults(ArrayList<SearchResultPoi> results) {
        // No thumbnails are loaded while the map container is gone.
        if (mapContainer.getVisibility() == View.GONE) {
            return;
        }
        // draw the thumbnails without tint
        setTintMode(PorterDuff.Mode.DST);

        if (iconsById == null) {
            iconsById = new HashMap<>();
        }
        LoadThumbsJob job = new LoadThumbsJob(results, iconsById, getCachedIcon(), getCachedIconSelected(), mapIconProvider, requestId);
        submitThumbnailJob(job);
    }

    private void applyThumbnailResults(ThumbnailResult result) {
        // Without a cluster manager the result is dropped; without an algorithm or without items
        // the key is reported as skipped instead.
        if (clusterManager == null) {
            return;
        }
        if (clusterManager.getAlgorithm() == null) {
            onThumbnailsSkipped(result.key);
            return;
        }
        Collection<GymMapClusterItem> items = clusterManager.getAlgorithm().getItems();
        if (StringUtils2.isEmptyCollection(items)) {
            onThumbnailsSkipped(result.key);
            return;
        }
        // Indexes the current items by id; with duplicate ids the last one wins.
        HashMap<String, GymMapClusterItem> old = new HashMap<>();
        for (GymMapClusterItem i : items) {
            old.put(i.getId(), i);
        }
        boolean addedNewMarkers = false;
        for (ThumbnailItem ti : result.items) {
            GymMapClusterItem oldItem = old.get(ti.item.getId());
            // Only items already on the map are swapped, so the renderer rebuilds their markers
            // with the new icons; result items with no current match are ignored.
            if (oldItem != null) {
                clusterManager.removeItem(oldItem);
                clusterManager.addItem(ti.item);
                addedNewMarkers = true;
            }
        }
        // Reclusters once, and only when something was replaced.
        if (addedNewMarkers) {
            clusterManager.cluster();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMapThumbsJobEvent(LoadThumbsJob.Event event) {
        if (event.matchesRequest(getContext(), requestId)) {
            return;
        }
        ThumbnailResult result = event.result;
        if (result == null || StringUtils2.isEmptyCollection(result.items)) {
            return;
        }

        // Icons are registered with the renderer and the caches before the swap in
        // applyThumbnailResults, so the re-rendered markers can find them by poi id.
        if (clusterRenderer != null) {
            clusterRenderer.addMarkerIcons(result.items);
        }

        for (ThumbnailItem ti : result.items) {
            // Items without icons keep whatever is already cached for them.
            if (ti.icons == null) {
                continue;
            }
            iconCache.put(ti.item.getId(), ti.icons.descriptor);
            selectedIconCache.put(ti.item.getId(), ti.icons.descriptorSelected);
        }
        applyThumbnailResults(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnGetCountryBoundsEvent(CountryBoundsJob.Event event) {
        if (event.matchesRequest(getContext(), requestId)) {
            return;
        }
        // cache value (could be null)
        if (event.result != null) {
            cachedCountryBounds = (CameraUpdate) event.result;
        }
        moveToCountryBounds(false);
    }

    public void clearClusters() {
        if (clusterManager == null) {
            return;
        }
        // Reclustering after clearing is what removes the markers from the map.
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    @Override
    public boolean onMarkerSelected(Marker markerId) {
        // The base selection runs first and its result is returned unchanged; showing the card is
        // an extra step.
        boolean result = super.onMarkerSelected(markerId);
        String poiId = (String) markerId.getTag();
        if (poiId == null) {
            return result;
        }
        // show card
        for (SearchResultPoi p : pois) {
            if (p.id.equals(poiId)) {
                // The cast assumes the host is a GymLocationsFragment; with no parent, no card is
                // shown.
                GymLocationsFragment root = (GymLocationsFragment) getParentFragment();
                if (root != null) {
                    root.showPoiCard(p, true);
                }
                break;
            }
        }
        return result;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        GymLocationsFragment root = (GymLocationsFragment) getParentFragment();
        if (root != null) {
            // A null poi asks the parent to clear the card.
            root.showPoiCard(null, true);
        }
    }

    @Override
    public void onCameraChanged(CameraPosition currentPosition, boolean fromGesture) {
        GymLocationsFragment parent = (GymLocationsFragment) getParentFragment();
        if (parent != null) {
            // The position is converted by CameraHelper before the parent sees it, and every
            // change is passed on along with whether a gesture caused it.
            parent.onMapCameraChanged(CameraHelper.fromPosition(currentPosition), fromGesture);
        }
    }
}
