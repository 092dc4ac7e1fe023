/*
 * Hosts a clustered marker map whose setup runs in a fixed order. onCreateView lets the subclass
 * inflate its layout and set mapContainer, and onViewCreated adds a MapViewCompat to that
 * container. onMapReady then wires the ClusterManager, the renderer and the map listeners, applies
 * any camera update queued earlier and calls the addPoiClusters hook. Thumbnails are fetched once
 * per image url and stored as marker icons keyed by item id in iconCache and selectedIconCache.
 * The renderer, selection and deselection read those caches and fall back to cachedIcon and
 * cachedIconSelected when an id has no entry.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewbinding.ViewBinding;

import com.birbit.android.jobqueue.Job;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.lorletec.R;
import de.lorletec.common.views.MapViewCompat;
import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.poi.SearchResultPoi;
import de.lorletec.ui.base.BaseBindingFragment;
import thumbs.ThumbnailItem;
import web.MarkerIconSet;

/**
 * Fragment hosting a Google map with clustered POI markers. Subclasses inflate a layout that holds
 * the map container; the map is created in it once the view exists. A first tap on a marker selects
 * it, a second tap on the selected marker opens it.
 */
public abstract class BaseMapFragment<B extends ViewBinding> extends BaseBindingFragment<B>
        implements MapViewCompat.MapCallbacks {

    /**
     * Must be assigned in inflateLayout, because onViewCreated adds the map view to it.
     */
    protected ViewGroup mapContainer;
    protected GoogleMap map;
    protected ClusterManager<GymMapClusterItem> clusterManager;
    protected PoiClusterRenderer clusterRenderer;
    protected boolean started;
    /** True until the map is ready. */
    protected boolean loading = true;
    /**
     * The marker now showing its selected icon, or null; a tap on it opens it instead of selecting
     * it.
     */
    protected Marker selection;
    /**
     * Normal marker icons keyed by item id, the same string the renderer stores as the marker tag;
     * addThumbnailMarker fills it.
     */
    protected final HashMap<String, BitmapDescriptor> iconCache = new HashMap<>();
    /**
     * Selected-state icons with the same keys as iconCache.
     */
    protected final HashMap<String, BitmapDescriptor> selectedIconCache = new HashMap<>();
    /**
     * Fallback for ids with no cached thumbnail: descriptor of this icon is used for the normal
     * state, and descriptorSelected of cachedIconSelected for the selected state.
     */
    protected MarkerIconSet.Icon cachedIcon;
    protected MarkerIconSet.Icon cachedIconSelected;
    /**
     * DST means the marker drawables are drawn without any tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    /**
     * Guards the camera update and bitmap descriptor factories, which need the maps library to be
     * initialized.
     */
    private boolean mapsAvailable;
    /**
     * Set when a camera move starts by gesture and cleared once the camera is idle, so
     * onCameraChanged can tell user moves from moves made in code.
     */
    private boolean cameraMoveByGesture;
    /**
     * Holds only the last update requested before the map exists; an earlier one is overwritten.
     */
    private CameraUpdate pendingUpdate;

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run first, because it sets binding, which the next line reads.
        inflateLayout(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the maps services no map and no camera updates can be made; the rest of the
        // screen still works.
        mapsAvailable = MapsInitializer.initialize(requireContext()) == ConnectionResult.SUCCESS;
        GoogleMapOptions options = new GoogleMapOptions();
        // Overrides that call super keep the map toolbar off.
        configureMapOptions(options);
        MapViewCompat mapView = new MapViewCompat(requireContext());
        mapContainer.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The map arrives later through onMapReady on this callback object.
        mapView.createMap(getViewLifecycleOwner(), options, this);
    }

    protected void configureMapOptions(GoogleMapOptions mapOptions) {
        mapOptions.mapToolbarEnabled(false);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // A ready map shows that the maps library works, so the factories may be used even if
        // initialize did not return SUCCESS.
        mapsAvailable = true;
        map.getUiSettings().setMyLocationButtonEnabled(isCameraFollowEnabled());
        View root = getView();
        if (root != null) {
            int w = root.getWidth();
            int h = root.getHeight();
            // Padding is a fraction of the root view size. For example, a 1920 px tall root with a
            // top fraction of 0.25 gives 480 px of top padding, and a root not yet laid out gives
            // zero padding.
            map.setPadding(Math.round(w * getLeftFraction()), Math.round(h * getTopFraction()),
                    Math.round(w * getRightFraction()), Math.round(h * getBottomFraction()));
        }

        // Created only here, so addClusterItems called before the map is ready returns without
        // adding anything.
        clusterManager = new ClusterManager<>(requireContext(), map);
        // The renderer constructor reads clusterManager, so it has to come after the manager is
        // assigned.
        clusterRenderer = new PoiClusterRenderer(map);
        clusterManager.setRenderer(clusterRenderer);
        clusterManager.setOnClusterClickListener(this::onClusterClick);
        // Taps on single item markers go to onItemMarkerTap, while taps on cluster markers go to
        // onClusterClick.
        clusterManager.getMarkerCollection().setOnMarkerClickListener(this::onItemMarkerTap);
        // The map hands each marker tap to the cluster manager, which passes it to the collection
        // that owns the marker.
        map.setOnMarkerClickListener(clusterManager);
        map.setOnMapClickListener(this::onMapClick);
        map.setOnCameraMoveStartedListener(reason ->
                cameraMoveByGesture = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        // On idle the items are reclustered for the new zoom. The position is then reported with
        // the gesture flag, which is reset for the next move.
        map.setOnCameraIdleListener(() -> {
            clusterManager.onCameraIdle();
            onCameraChanged(map.getCameraPosition(), cameraMoveByGesture);
            cameraMoveByGesture = false;
        });
        loading = false;
        // A queued update is applied as a plain move, whatever animate was when it was queued.
        if (pendingUpdate != null) {
            map.moveCamera(pendingUpdate);
            pendingUpdate = null;
        }
        // Subclasses add their items here, once the cluster manager exists.
        addPoiClusters();
    }

    @Override
    public void onTouch(MapView map) {
    }

    public boolean isCameraFollowEnabled() {
        return true;
    }

    protected int getMarkerIconRes() {
        return R.drawable.marker_default;
    }

    protected int getMarkerIconSelectedRes() {
        return R.drawable.marker_default_selected;
    }

    protected int getClusterPaddingRes() {
        return R.dimen.map_cluster_padding;
    }

    protected int getListPaddingRes() {
        return R.dimen.map_cluster_padding;
    }

    /**
     * Each padding fraction defaults to its Small variant, so a subclass may override either one;
     * all of them default to no padding.
     */
    protected float getTopFraction() {
        return getTopFractionSmall();
    }

    protected float getTopFractionSmall() {
        return 0f;
    }

    protected float getBottomFraction() {
        return getBottomFractionSmall();
    }

    protected float getBottomFractionSmall() {
        return 0f;
    }

    protected float getLeftFraction() {
        return getLeftFractionSmall();
    }

    protected float getLeftFractionSmall() {
        return 0f;
    }

    protected float getRightFraction() {
        return getRightFractionSmall();
    }

    protected float getRightFractionSmall() {
        return 0f;
    }

    // camera

    protected CameraUpdate newBoundsUpdate(LatLngBounds bounds, int padding) {
        // Returns null when there are no bounds or no maps library, and applyCameraUpdate ignores
        // a null update.
        if (bounds == null || !mapsAvailable) {
            return null;
        }
        return CameraUpdateFactory.newLatLngBounds(bounds, padding);
    }

    protected CameraUpdate newLatLngZoomUpdate(LatLng latLng, float zoom) {
        if (latLng == null || !mapsAvailable) {
            return null;
        }
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    protected void animateCameraTo(LatLng center, boolean animate) {
        if (center != null && mapsAvailable) {
            applyCameraUpdate(CameraUpdateFactory.newLatLng(center), animate);
        }
    }

    /**
     * An update made before the map is ready is applied when it becomes ready.
     */
    protected void applyCameraUpdate(CameraUpdate update, boolean animate) {
        if (update == null) {
            return;
        }
        if (map == null) {
            pendingUpdate = update;
        } else if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    public void onCameraChanged(CameraPosition currentPosition, boolean fromGesture) {
    }

    /**
     * A tap on the empty map gives the selected marker back its normal icon.
     */
    public void onMapClick(LatLng latLng) {
        deselect();
    }

    // markers and clusters

    protected void addPoiClusters() {
    }

    protected void addClusterItems(Collection<GymMapClusterItem> items) {
        if (clusterManager == null || items == null) {
            return;
        }
        clusterManager.addItems(items);
    }

    protected void showMapResults(List<SearchResultPoi> results) {
        showClusterResults(results);
    }

    /**
     * Clusters the items and loads the thumbnail of each distinct image, shared by all items that
     * use it.
     */
    protected void showClusterResults(List<SearchResultPoi> results) {
        // Clustering first shows the markers with fallback icons before any thumbnail has loaded.
        if (clusterManager != null) {
            clusterManager.cluster();
        }
        // Groups item ids by image url in first-seen order so each url loads only once. For
        // example, id1 and id2 with url A and id3 with url B give {A=[id1, id2], B=[id3]} and two
        // loads. Items without an image or with a cached icon are skipped, and results must not be
        // null.
        Map<String, List<String>> idsByUrl = new LinkedHashMap<>();
        for (SearchResultPoi p : results) {
            if (p.imgSrc == null || iconCache.containsKey(p.id)) {
                continue;
            }
            List<String> ids = idsByUrl.get(p.imgSrc);
            if (ids == null) {
                ids = new ArrayList<>();
                idsByUrl.put(p.imgSrc, ids);
            }
            ids.add(p.id);
        }
        for (Map.Entry<String, List<String>> entry : idsByUrl.entrySet()) {
            Glide.with(this).asBitmap().load(entry.getKey()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A load can finish after the fragment was removed, and its result is then
                    // dropped.
                    if (isAdded()) {
                        onThumbnailLoaded(resource, entry);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * By default the one bitmap serves as both the normal and the selected icon.
     */
    protected void onThumbnailLoaded(Bitmap result, Map.Entry<String, List<String>> entry) {
        addThumbnailMarker(result, result, entry);
    }

    protected void addThumbnailMarker(Bitmap icon, Bitmap iconSelected, Map.Entry<String, List<String>> entry) {
        if (!mapsAvailable) {
            return;
        }
        BitmapDescriptor d = BitmapDescriptorFactory.fromBitmap(icon);
        BitmapDescriptor ds = BitmapDescriptorFactory.fromBitmap(iconSelected);
        // Every id that shares the url gets the same two descriptors.
        for (String id : entry.getValue()) {
            iconCache.put(id, d);
            selectedIconCache.put(id, ds);
        }
        // Reclustering lets the renderer read the updated iconCache.
        if (clusterManager != null) {
            clusterManager.cluster();
        }
    }

    protected void onThumbnailsSkipped(String key) {
    }

    protected void setTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
    }

    /**
     * Builds the default marker icons, or icons from the given bitmap.
     */
    protected MarkerIconSet.Icon newMarkerIcon(Bitmap bitmap, boolean selected, Integer tint) {
        if (!mapsAvailable) {
            return null;
        }
        // A given bitmap serves both states, and the selected flag is ignored.
        if (bitmap != null) {
            BitmapDescriptor d = BitmapDescriptorFactory.fromBitmap(bitmap);
            return new MarkerIconSet.Icon(d, d);
        }
        // With selected true, both slots get the selected drawable.
        Bitmap normal = drawableBitmap(selected ? getMarkerIconSelectedRes() : getMarkerIconRes(), tint);
        Bitmap sel = drawableBitmap(getMarkerIconSelectedRes(), tint);
        return new MarkerIconSet.Icon(BitmapDescriptorFactory.fromBitmap(normal), BitmapDescriptorFactory.fromBitmap(sel));
    }

    private Bitmap drawableBitmap(int res, Integer tint) {
        // mutate keeps the tint from reaching other users of the same drawable resource.
        Drawable d = AppCompatResources.getDrawable(requireContext(), res).mutate();
        if (tint != null && tintMode != PorterDuff.Mode.DST) {
            d.setTint(tint);
            d.setTintMode(tintMode);
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so each side is at least 1 px.
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    protected void submitJob(Job job) {
        executor.addJobInBackground(job);
    }

    /**
     * Thumbnail jobs pass through submitJob, so overriding submitJob also covers them.
     */
    protected void submitThumbnailJob(Job job) {
        submitJob(job);
    }

    private boolean onClusterClick(Cluster<GymMapClusterItem> cluster) {
        // The bounds enclose every item of the cluster, so the animated move zooms until all of
        // them fit inside the padding.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (GymMapClusterItem item : cluster.getItems()) {
            b.include(item.getPosition());
        }
        applyCameraUpdate(newBoundsUpdate(b.build(), getResources().getDimensionPixelSize(getClusterPaddingRes())), true);
        // Returning true consumes the tap, so the map skips its default marker behaviour.
        return true;
    }

    private boolean onItemMarkerTap(Marker marker) {
        // equals is false against a null selection, so with nothing selected a tap always selects.
        if (marker.equals(selection)) {
            onMarkerClick(marker);
            return true;
        }
        return onMarkerSelected(marker);
    }

    /**
     * A tap on the already selected marker.
     */
    public void onMarkerClick(Marker marker) {
    }

    /**
     * Marks the tapped marker as selected.
     */
    public boolean onMarkerSelected(Marker marker) {
        deselect();
        selection = marker;
        // The tag is the item id set in onClusterItemRendered; with no cached or fallback icon the
        // marker keeps its current one.
        BitmapDescriptor icon = selectedIconCache.get((String) marker.getTag());
        if (icon == null && cachedIconSelected != null) {
            icon = cachedIconSelected.descriptorSelected;
        }
        if (icon != null) {
            marker.setIcon(icon);
        }
        return true;
    }

    private void deselect() {
        if (selection == null) {
            return;
        }
        // Restores the normal icon by the same lookup order: the per-id cache first, then
        // cachedIcon.
        BitmapDescriptor icon = iconCache.get((String) selection.getTag());
        if (icon == null && cachedIcon != null) {
            icon = cachedIcon.descriptor;
        }
        if (icon != null) {
            selection.setIcon(icon);
        }
        selection = null;
    }

    /**
     * Gives the selected marker its selected icon again after the markers were rendered anew.
     */
    protected void restoreSelection(HashMap<String, BitmapDescriptor> markers) {
    }

    /**
     * Renders each item with its cached thumbnail icon; the marker keeps the item id as tag.
     */
    public class PoiClusterRenderer extends DefaultClusterRenderer<GymMapClusterItem> {

        /**
         * Passes the fragment's clusterManager, which must already be assigned.
         */
        public PoiClusterRenderer(GoogleMap map) {
            super(requireContext(), map, clusterManager);
        }

        public void addMarkerIcons(List<ThumbnailItem> items) {
            for (ThumbnailItem ti : items) {
                // getMarker returns null for items not drawn as single markers, such as items
                // inside a cluster, and those are skipped. Only the normal descriptor is set.
                Marker m = getMarker(ti.item);
                if (m != null && ti.icons != null) {
                    m.setIcon(ti.icons.descriptor);
                }
            }
        }

        @Override
        protected void onBeforeClusterItemRendered(@NonNull GymMapClusterItem item, @NonNull MarkerOptions options) {
            // With neither a cached nor a fallback icon, the options keep the library's default
            // marker.
            BitmapDescriptor icon = iconCache.get(item.getId());
            if (icon == null && cachedIcon != null) {
                icon = cachedIcon.descriptor;
            }
            if (icon != null) {
                options.icon(icon);
            }
        }

        @Override
        protected void onClusterItemRendered(@NonNull GymMapClusterItem item, @NonNull Marker marker) {
            // Selection and deselection use this tag to look up icons in the caches.
            marker.setTag(item.getId());
            restoreSelection(selectedIconCache);
        }
    }
}
