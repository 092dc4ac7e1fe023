/*
 * Fills a static map of country code to bounds once, when the class loads; the map is public and
 * mutable.
 */
package web;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

/**
 * Default map areas for the POI search, keyed by lower-case country code.
 */
public final class SearchDefaults {

    public static final Map<String, LatLngBounds> countryBounds = new HashMap<>();

    static {
        // Each LatLngBounds gets its southwest corner first and its northeast corner second, the
        // order its constructor requires.
        countryBounds.put("de", new LatLngBounds(new LatLng(47.27, 5.87), new LatLng(55.06, 15.04)));
        countryBounds.put("at", new LatLngBounds(new LatLng(46.37, 9.53), new LatLng(49.02, 17.16)));
        countryBounds.put("ch", new LatLngBounds(new LatLng(45.82, 5.96), new LatLng(47.81, 10.49)));
    }

    private SearchDefaults() {
    }
}
