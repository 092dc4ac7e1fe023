/*
 * Loads a section's categories through CategoryApi, with a ten-minute cache kept by a per-section
 * timestamp in AppSettings. Params collects the section, kind, start category, fields and
 * forceLoad, and builds the job. execute either returns the stored list and sets fromCache, or
 * loads and stores the list and, for a top-level load, stamps the time. createEvent copies
 * fromCache onto the CategoryListEvent.
 */
package de.lorletec.core.jobs.category;

import java.util.List;
import java.util.Locale;

import app.contracts.SessionState;
import categorydata.CategoryListEvent;
import content.ContentKind;
import content.ContentSection;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.db.model.CategoryDB;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.settings.AppSettings;

/**
 * Loads the categories of a section (below the start category when given) for the user's
 * projects and stores them. Unless forceLoad is set, stored categories younger than ten minutes
 * are posted instead of loading.
 */
public class CategoryListJob extends LSJob<List<CategoryDB>> {

    CategoryApi api;
    SessionState session;
    AppSettings settings;

    private final Params params;
    private boolean fromCache;

    public static Params builder(String eventId) {
        return new Params(eventId);
    }

    public CategoryListJob(Params params) {
        super(params);
        this.params = params;
    }

    /** The key of the last load time of the section's categories, e.g. "CATEGORIES_POI". */
    public static String timestampKey(ContentSection section) {
        // Locale.ROOT keeps the upper-casing independent of the device language;
        // ContentSection.news gives CATEGORIES_NEWS.
        return "CATEGORIES_" + section.name().toUpperCase(Locale.ROOT);
    }

    @Override
    protected BaseEventIdJobEvent<List<CategoryDB>> createEvent() {
        CategoryListEvent event = new CategoryListEvent(eventId);
        event.fromCache = fromCache;
        return event;
    }

    @Override
    protected List<CategoryDB> execute() {
        // The cache is used only for a top-level list: a start category, forceLoad or a timestamp
        // older than ten minutes goes to the server. An empty stored list also falls through to a
        // load.
        if (!params.forceLoad && params.start == null
                && !settings.isStaleAfterTenMinutes(timestampKey(params.section))) {
            List<CategoryDB> stored = CategoryDB.load(params.section);
            if (!stored.isEmpty()) {
                fromCache = true;
                return stored;
            }
        }
        RequestParams r = RequestParams.categories(session, settings, params.section);
        // A null kind is sent as null rather than a name, and the language and project ids come
        // from the session and settings through RequestParams.
        List<CategoryDB> list = api.getList(params.section.name(), params.kind == null ? null : params.kind.name(),
                params.start, params.fields, r.language, r.project, r.subProject, r.subSubProject, r.poiId).data;
        CategoryDB.save(params.section, list);
        // Only a top-level load renews the timestamp, since only a top-level request can be
        // answered from the cache.
        if (params.start == null) {
            settings.saveTimestampNow(timestampKey(params.section));
        }
        return list;
    }

    public static class Params extends JobParams {
        /**
         * Defaults to news, which is the section used when section is never called.
         */
        public ContentSection section = ContentSection.news;
        public ContentKind kind;
        public boolean forceLoad;
        public String start;

        public Params(String eventId) {
            super(eventId);
        }

        public Params section(ContentSection section) {
            this.section = section;
            return this;
        }

        public Params kind(ContentKind kind) {
            this.kind = kind;
            return this;
        }

        public Params forceLoad(boolean forceLoad) {
            this.forceLoad = forceLoad;
            return this;
        }

        public Params start(String start) {
            this.start = start;
            return this;
        }

        public Params fields(String fields) {
            this.fields = fields;
            return this;
        }

        @Override
        public CategoryListJob createJob() {
            return new CategoryListJob(this);
        }
    }
}
