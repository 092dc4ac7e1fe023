/*
 * Holds two jobs on gyms. PoiJob pulls the id out of a link when it is constructed, loads that one
 * gym with api.get and posts it in an Event. PoiParams is a chainable search filter whose
 * createJob makes a PoiSearchJob. That job turns each non-null filter into a query parameter for
 * api.search and posts the list in a PoiListEvent.
 */
package de.lorletec.core.jobs.poi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.BaseRequest;
import de.lorletec.core.db.model.CustomTag;
import de.lorletec.core.jobs.ApiJob;
import poi.PoiListEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.Poi;

/**
 * Loads the gym a link points to (a link carrying a "poi::..." id); it comes as an {@link Event}.
 */
public class PoiJob extends BaseJob<Poi> {
    PoiApi api;
    private final String poiId;

    public PoiJob(String link, String eventId) {
        super(eventId);
        // The id is extracted once, here, so the link is only read at construction.
        this.poiId = poiIdOf(link);
    }

    /** The "poi::..." id in the link (up to the next '/', '?' or '&'). */
    static String poiIdOf(String link) {
        // The id starts at the "poi::" marker itself, so the prefix is part of the returned id.
        // The scan stops at the first '/', '?', '&' or '#', or at the end of the link; for
        // example, "app/poi::42?x=1" gives "poi::42".
        int start = link.indexOf("poi::");
        int end = start;
        while (end < link.length() && "/?&#".indexOf(link.charAt(end)) < 0) end++;
        return link.substring(start, end);
    }

    @Override
    protected BaseRequest<Poi> createCallback() {
        return new Event(eventId);
    }

    @Override
    protected Poi runOperation() throws Throwable {
        return api.get(poiId).data;
    }

    public static PoiParams createParams(String eventId) {
        return new PoiParams(eventId);
    }

    /** A search of the gyms (text in some fields, tag, project); the page comes as a {@link PoiListEvent}. */
    public static class PoiParams extends ApiJob<PoiSearchJob> {
        public String tagId;
        public String searchFields;
        public String project;
        public boolean ownAppOnly;

        public PoiParams(String eventId) {
            super(eventId);
        }

        @Override
        public PoiSearchJob createJob() {
            return new PoiSearchJob(this);
        }

        public PoiParams tag(CustomTag tag) {
            // A null tag clears the tag filter.
            this.tagId = tag == null ? null : tag.id;
            return this;
        }

        public PoiParams search(String text) {
            this.query = text;
            return this;
        }

        public PoiParams searchFields(String fields) {
            this.searchFields = fields;
            return this;
        }

        public PoiParams project(String project) {
            this.project = project;
            return this;
        }

        /** Only the gyms of this app's own project. */
        public PoiParams ownAppOnly() {
            // Sent as own_app=true; when this is not called, the parameter is left out.
            this.ownAppOnly = true;
            return this;
        }

        @Override
        public PoiParams select(String fields) {
            this.fields = fields;
            return this;
        }
    }

    public static class PoiSearchJob extends BaseJob<List<Poi>> {
        PoiApi api;

        PoiSearchJob(PoiParams params) {
            super(params);
        }

        @Override
        protected BaseRequest<List<Poi>> createCallback() {
            return new PoiListEvent(page, eventId);
        }

        @Override
        protected List<Poi> runOperation() throws Throwable {
            // The cast holds because the only constructor takes PoiParams. Keys are added only for
            // non-null values, so search("yoga") with page 2 and nothing else gives {q=yoga,
            // page=2}.
            PoiParams p = (PoiParams) jobParams;
            Map<String, String> query = new HashMap<>();
            put(query, "q", p.query);
            put(query, "searchFields", p.searchFields);
            put(query, "tags", p.tagId);
            put(query, "project", p.project);
            // A false flag maps to null, so it is left out rather than sent as false.
            put(query, "own_app", p.ownAppOnly ? "true" : null);
            put(query, "select", p.fields);
            put(query, "sort", p.sort);
            put(query, "page", p.page == null ? null : String.valueOf(p.page));
            put(query, "limit", p.limit == null ? null : String.valueOf(p.limit));
            return api.search(query).data;
        }

        /**
         * Skips nulls so unset filters never reach the query map.
         */
        private static void put(Map<String, String> query, String key, String value) {
            if (value != null) {
                query.put(key, value);
            }
        }
    }

    /** The gym, in data. */
    public static class Event extends BaseRequest<Poi> {
        public Event(String eventId) {
            super(eventId);
        }
    }
}
