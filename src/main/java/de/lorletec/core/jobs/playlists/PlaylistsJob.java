/*
 * Searches the playlists of a project through NewsApi in two steps. A PlaylistsParams is filled by
 * chained setters and its createJob wraps it in a PlaylistsJob. loadInBackground then reads the
 * params back from jobParams to build the api call and returns the data of the response.
 * createLoader pairs the result with a PlaylistsLoadedEvent for the page and event id.
 */
package de.lorletec.core.jobs.playlists;

import java.util.List;

import app.brand.Analytics;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.playlists.Playlist;

/**
 * Searches the playlists (programs) of a project by name; the page comes as a {@link PlaylistsLoadedEvent}.
 */
public class PlaylistsJob extends BaseJob<List<Playlist>> {

    /**
     * Both are read in loadInBackground; language supplies the code passed as the last api
     * argument.
     */
    NewsApi api;
    Analytics language;

    /**
     * Entry point that returns fresh params for the event id; chain the setters on it, then call
     * createJob.
     */
    public static PlaylistsParams createParams(String eventId) {
        return new PlaylistsParams(eventId);
    }

    /**
     * Private, so a job is only made through PlaylistsParams.createJob.
     */
    private PlaylistsJob(PlaylistsParams params) {
        super(params);
    }

    @Override
    protected BaseRequest<List<Playlist>> createLoader() {
        return new PlaylistsLoadedEvent(page, eventId);
    }

    @Override
    protected List<Playlist> loadInBackground() {
        // The cast holds because the only constructor takes PlaylistsParams. A null page is sent
        // as 1 and a null limit as 0, so params with page unset and limit 25 ask for page 1 with
        // limit 25. The three null arguments are filters this search leaves open.
        PlaylistsParams p = (PlaylistsParams) jobParams;
        return api.getPlaylists(p.project, null, null, p.query, null, p.fields, p.sort,
                p.page == null ? 1 : p.page, p.limit == null ? 0 : p.limit, language.code()).data;
    }

    public static class PlaylistsLoadedEvent extends BaseRequest<List<Playlist>> {
        public PlaylistsLoadedEvent(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    public static class PlaylistsParams extends ApiJob<PlaylistsJob> {
        public String project;
        /** The playlists api has no country filter; kept with the search. */
        public String country;

        public PlaylistsParams(String eventId) {
            super(eventId);
        }

        @Override
        public PlaylistsJob createJob() {
            return new PlaylistsJob(this);
        }

        /**
         * Sets the inherited query, which is passed to the api as the search text.
         */
        public PlaylistsParams searchName(String name) {
            this.query = name;
            return this;
        }

        public PlaylistsParams sort(String sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public PlaylistsParams select(String fields) {
            this.fields = fields;
            return this;
        }

        @Override
        public PlaylistsParams page(Integer page) {
            // Goes through setPage so the base class handling applies, and returns this typed as
            // PlaylistsParams to keep the chain going.
            setPage(page);
            return this;
        }

        @Override
        public PlaylistsParams limit(Integer limit) {
            setLimit(limit);
            return this;
        }

        public PlaylistsParams country(String country) {
            this.country = country;
            return this;
        }

        public PlaylistsParams project(String project) {
            this.project = project;
            return this;
        }
    }
}
