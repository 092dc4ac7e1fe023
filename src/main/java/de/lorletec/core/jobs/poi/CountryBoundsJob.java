package de.lorletec.core.jobs.poi;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Locale;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.jobs.LSJob;
import web.CountryBoundsCache;
import web.SearchDefaults;

/**
 * Finds the map area of a country and keeps it in the bounds cache. The result is the camera
 * update that shows the country, or null when the country is unknown.
 */
public class CountryBoundsJob extends LSJob<Object> {

    private final String countryCode;

    public static class Event extends BaseEventIdJobEvent<Object> {
        public Event(String eventId) {
            super(eventId);
        }
    }

    public CountryBoundsJob(String countryCode, String eventId) {
        super(eventId);
        this.countryCode = countryCode;
    }

    @Override
    protected BaseEventIdJobEvent<Object> createEvent() {
        return new Event(eventId);
    }

    @Override
    protected Object runOperation() {
        LatLngBounds bounds = SearchDefaults.countryBounds.get(countryCode.toLowerCase(Locale.ROOT));
        if (bounds == null) {
            return null;
        }
        CountryBoundsCache.boundsByCountry.put(countryCode, bounds);
        return CameraUpdateFactory.newLatLngBounds(bounds, 0);
    }
}
