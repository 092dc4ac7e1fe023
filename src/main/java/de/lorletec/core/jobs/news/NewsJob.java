package de.lorletec.core.jobs.news;

import java.util.List;

import app.request.BaseRequest;
import content.ContentKind;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import news.NewsListRequest;

/**
 * Searches the published news of a kind (article, event, ...) by text, project, country, location and app, or the
 * articles or events of a profile (source; upcoming or past); the page
 * comes as a {@link NewsListRequest}.
 */
public class NewsJob extends BaseJob<List<News>> {

    NewsApi api;

    public static NewsParams createParams(String eventId) {
        return new NewsParams(eventId);
    }

    private NewsJob(NewsParams params) {
        super(params);
    }

    @Override
    protected BaseRequest<List<News>> createLoader() {
        NewsParams p = (NewsParams) jobParams;
        NewsListRequest request = new NewsListRequest(page, eventId, p.kind, !p.useCache);
        request.count = count; // the total the server reported (a profile's articles or events)
        return request;
    }

    @Override
    protected List<News> loadInBackground() {
        NewsParams p = (NewsParams) jobParams;
        String source = p.eventSourceId != null ? p.eventSourceId : p.newsSourceId;
        if (source != null) {
            // the articles or events of a profile; upcoming events end after now, past ones before it
            String now = app.util2.DateUtils.getUtcDateFormat().format(new java.util.Date());
            String min = Boolean.TRUE.equals(p.upcoming) ? now : null;
            String max = Boolean.FALSE.equals(p.upcoming) ? now : null;
            response.ApiResponse<List<News>> answer = api.get(null, null, null, null, null, null, null, null, p.page, p.limit,
                    true, null, p.fields, p.kind == null ? null : "post-" + p.kind.getValue(), null, null, null, p.sort, null,
                    max, min, null, source, null, null, null, null, null, null, null, null, null, null);
            count = answer.count == null ? 0 : answer.count;
            return answer.data;
        }
        return api.find(p.kind == null ? null : "post-" + p.kind.getValue(), p.query, p.searchFields, p.project, p.country,
                p.location, p.appId, p.sort, p.fields, p.page, p.limit).data;
    }

    public static class NewsParams extends ApiJob<NewsJob> {
        public ContentKind kind;
        public String searchFields;
        public String project;
        public String country;
        public String location;
        /** The app whose news are asked for; null: news of any app. */
        public String appId;
        /** The source (a profile's) whose articles or events are asked for; null: any. */
        public String newsSourceId;
        public String eventSourceId;
        /** Events after (true) or before (false) now; null: all. */
        public Boolean upcoming;
        /** The answer may come from the http cache. */
        public boolean useCache;

        public NewsParams(String eventId) {
            super(eventId);
        }

        @Override
        public NewsJob createJob() {
            return new NewsJob(this);
        }

        public NewsParams type(ContentKind kind) {
            this.kind = kind;
            return this;
        }

        public NewsParams search(String text) {
            this.query = text;
            return this;
        }

        public NewsParams searchFields(String fields) {
            this.searchFields = fields;
            return this;
        }

        public NewsParams project(String project) {
            this.project = project;
            return this;
        }

        public NewsParams country(String country) {
            this.country = country;
            return this;
        }

        public NewsParams location(String location) {
            this.location = location;
            return this;
        }

        public NewsParams anyApp() {
            this.appId = null;
            return this;
        }

        public NewsParams appId(String appId) {
            this.appId = appId;
            return this;
        }

        public NewsParams upcoming(boolean upcoming) {
            this.upcoming = upcoming;
            return this;
        }

        /** The latest events first. */
        public NewsParams reverse() {
            this.sort = "-event_date";
            return this;
        }

        public NewsParams eventSourceId(String sourceId) {
            this.eventSourceId = sourceId;
            return this;
        }

        public NewsParams newsSourceId(String sourceId) {
            this.newsSourceId = sourceId;
            return this;
        }

        public NewsParams useCache() {
            this.useCache = true;
            return this;
        }

        public NewsParams sort(String sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public NewsParams select(String fields) {
            this.fields = fields;
            return this;
        }
    }
}
