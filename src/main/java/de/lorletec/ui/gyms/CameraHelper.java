package de.lorletec.ui.gyms;

import com.google.android.gms.maps.model.CameraPosition;

import web.PoiPaging;

/**
 * Turns the map camera into the area a POI search covers.
 */
final class CameraHelper {

    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    private CameraHelper() {
    }

    /**
     * The radius is the ground width of one 256 px map tile at the camera's zoom and latitude,
     * which roughly covers the visible map.
     */
    static PoiPaging.PoiPageListener fromPosition(CameraPosition position) {
        double metersPerTile = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(position.target.latitude))
                / Math.pow(2, position.zoom);
        return new PoiPaging.PoiPageListener(position.target, (int) Math.round(metersPerTile));
    }
}
