package web;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

/**
 * Country bounds loaded by CountryBoundsJob, kept for the lifetime of the process.
 */
public final class CountryBoundsCache {

    public static final Map<String, LatLngBounds> boundsByCountry = new HashMap<>();

    private CountryBoundsCache() {
    }
}
