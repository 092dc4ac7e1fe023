/*
 * Wraps one POI search result so the maps clustering library can place it as a marker. The
 * position, title and snippet all come straight from the wrapped result, with the address used as
 * the snippet.
 */
package de.lorletec.core.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import de.lorletec.core.model.poi.SearchResultPoi;

/**
 * One POI search result as an item of the map's marker clusters.
 */
public class GymMapClusterItem implements ClusterItem {

    private final SearchResultPoi poi;

    public GymMapClusterItem(SearchResultPoi poi) {
        this.poi = poi;
    }

    public String getId() {
        return poi.id;
    }

    public SearchResultPoi getPoi() {
        return poi;
    }

    @Override
    public LatLng getPosition() {
        return poi.getLatLng();
    }

    @Override
    public String getTitle() {
        return poi.title;
    }

    @Override
    public String getSnippet() {
        return poi.address;
    }

    /**
     * Null gives this item no z-index of its own.
     */
    @Override
    public Float getZIndex() {
        return null;
    }
}
