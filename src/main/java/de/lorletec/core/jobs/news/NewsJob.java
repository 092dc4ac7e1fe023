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
 * Searches the published news of a kind (article, event, ...) by text, project, country, location and app; the page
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
        return new NewsListRequest(page, eventId, p.kind, false);
    }

    @Override
    protected List<News> loadInBackground() {
        NewsParams p = (NewsParams) jobParams;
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
