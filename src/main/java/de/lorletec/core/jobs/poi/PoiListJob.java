/*
 * Turns a PoiListParams into a flat string query for PoiApi.search. The constructor reads each set
 * filter once into a map, and runOperation sends that map and posts the result with its page in a
 * SearchPoiEvent.
 */
package de.lorletec.core.jobs.poi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.gyms.Poi;
import events.SearchPoiEvent;

/**
 * Searches POIs with the filters of its params and posts the page as a SearchPoiEvent.
 */
public class PoiListJob extends LSJob<List<Poi>> {

    PoiApi api;

    private final Map<String, String> query;

    /**
     * Filters of a POI search. Unset (null) values are not sent.
     */
    public static class PoiListParams extends JobParams {
        public String id;
        public String select;
        public Boolean populate;
        public String language;
        public String project;
        public String searchTerm;
        public String category;
        /** "lat,lng" of the search center. */
        public String near;
        /** Search radius in meters around near. */
        public Integer distance;
        public Float minRating;
        public String services;
        public String countryCode;
        public Boolean premiumOnly;
        public Boolean openNow;
        public Boolean hasParking;
        public Boolean hasSauna;
        public Boolean hasPool;
        public Boolean hasCourses;
        public Boolean womenOnly;
        public Boolean verified;
        public Boolean active;
        public Boolean loadCheckins;
        public Boolean lean;
        public String excluded;

        public PoiListParams(String eventId) {
            super(eventId);
        }

        @Override
        public PoiListJob createJob() {
            return new PoiListJob(this);
        }
    }

    public PoiListJob(PoiListParams p) {
        super(p);
        // The map is filled here at construction, so changes made to the params afterwards are not
        // seen by runOperation.
        query = new HashMap<>();
        put("select", p.select);
        put("include", p.include);
        put("populate", p.populate);
        put("lang", p.language);
        put("project", p.project);
        put("title", p.searchTerm);
        put("category", p.category);
        put("near", p.near);
        put("distance", p.distance);
        // Locale.ROOT keeps a '.' as the decimal mark on any device locale, and the value is shown
        // with one decimal; for example, 4.0f becomes "$gte:4.0" and 3.5f becomes "$gte:3.5".
        put("rating", p.minRating == null ? null : String.format(java.util.Locale.ROOT, "$gte:%.1f", p.minRating));
        put("services", p.services);
        put("country", p.countryCode);
        put("premium", p.premiumOnly);
        put("open_now", p.openNow);
        put("parking", p.hasParking);
        put("sauna", p.hasSauna);
        put("pool", p.hasPool);
        put("courses", p.hasCourses);
        put("women_only", p.womenOnly);
        put("verified", p.verified);
        put("active", p.active);
        put("checkins", p.loadCheckins);
        put("lean", p.lean);
        put("excluded", p.excluded);
        put("sort", p.sort);
        put("page", p.page);
        put("limit", p.limit);
    }

    /**
     * Null means unset and is left out. Any other value goes through String.valueOf, so
     * Boolean.FALSE is sent as "false" and a distance of 500 as "500".
     */
    private void put(String key, Object value) {
        if (value != null) {
            query.put(key, String.valueOf(value));
        }
    }

    @Override
    protected BaseEventIdJobEvent<List<Poi>> createEvent() {
        return new SearchPoiEvent(page, eventId);
    }

    @Override
    protected List<Poi> runOperation() throws Throwable {
        // The map built in the constructor is sent unchanged on every run.
        return api.search(query).data;
    }
}
