/*
 * Runs a title search over POIs. The Builder collects the search text, field, project, projection,
 * sort, paging and two flags, and the constructor copies them into final fields. runOperation
 * calls searchPoiTitles and wraps each returned POI in a ProfilePoi row. The page number is posted
 * along with the rows in a PoiTitlesEvent.
 */
package de.lorletec.core.jobs.poi;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.ui.profile.ProfilePoi;
import poi.PoiTitlesEvent;

/**
 * Searches POIs by title, page by page, and posts them as ProfilePoi rows in a PoiTitlesEvent.
 */
public class GetPoiTitlesListJob extends LSJob<List<ProfilePoi>> {

    PoiApi api;

    private final String search;
    private final String searchField;
    private final String projectId;
    private final String projection;
    private final String sortBy;
    private final boolean userStatus;
    private final boolean extended;

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder extends JobParams {
        private String search;
        private String searchField;
        private String projectId;
        /**
         * Defaults to title, so the search sends title as the projection unless projection or
         * fields replaces it.
         */
        private String projection = "title";
        private boolean userStatus;
        private boolean extended;

        public Builder(String eventId) {
            super(eventId);
        }

        /** Also tells whether the user is a member of each POI. */
        public Builder withUserStatus() {
            // Without this call the flag stays false and is sent as null.
            userStatus = true;
            return this;
        }

        /** Searches all projects of the app, not only the given one. */
        public Builder extendedSearch() {
            extended = true;
            return this;
        }

        public Builder projectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        /**
         * project and fields are aliases of projectId and projection, and titlesOnly fixes the
         * searchField to title.
         */
        public Builder project(String projectId) {
            return projectId(projectId);
        }

        public Builder projection(String projection) {
            this.projection = projection;
            return this;
        }

        public Builder fields(String fields) {
            return projection(fields);
        }

        public Builder search(String search) {
            this.search = search;
            return this;
        }

        public Builder searchField(String searchField) {
            this.searchField = searchField;
            return this;
        }

        /** Only the titles are needed (autocomplete). */
        public Builder titlesOnly() {
            return searchField("title");
        }

        public Builder sort(String sort) {
            // sort, limit and page are stored in inherited fields. The job reads sort back as
            // sortBy and takes page and limit from its base class.
            this.sort = sort;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        @Override
        public GetPoiTitlesListJob createJob() {
            return new GetPoiTitlesListJob(this);
        }
    }

    /**
     * Copies the builder's values, so changes made to the builder after createJob do not reach
     * this job.
     */
    GetPoiTitlesListJob(Builder b) {
        super(b);
        search = b.search;
        searchField = b.searchField;
        projectId = b.projectId;
        projection = b.projection;
        sortBy = b.sort;
        userStatus = b.userStatus;
        extended = b.extended;
    }

    @Override
    protected BaseEventIdJobEvent<List<ProfilePoi>> createEvent() {
        return new PoiTitlesEvent(page, eventId);
    }

    @Override
    protected List<ProfilePoi> runOperation() throws Throwable {
        // Each flag is sent as TRUE when set and as null otherwise, so false is never sent. For
        // example, withUserStatus() alone passes TRUE for userStatus and null for extended.
        List<Poi> pois = api.searchPoiTitles(search, searchField, projectId, projection, sortBy,
                userStatus ? Boolean.TRUE : null, extended ? Boolean.TRUE : null, page, limit).data;
        List<ProfilePoi> rows = new ArrayList<>();
        // A null data list gives an empty list of rows, never null.
        if (pois != null) {
            for (Poi p : pois) {
                rows.add(new ProfilePoi(p));
            }
        }
        // Rows keep the order of the api result.
        return rows;
    }
}
