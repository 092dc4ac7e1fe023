package web;

import com.google.android.gms.maps.model.LatLng;

/**
 * Paging state of a POI search around a point: the map's visible area turned into a center and a
 * radius.
 */
public final class PoiPaging {

    private PoiPaging() {
    }

    /**
     * The area the next POI pages are searched in.
     */
    public static class PoiPageListener {
        public final LatLng center;
        /** Search radius in meters. */
        public final int radius;

        public PoiPageListener(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
