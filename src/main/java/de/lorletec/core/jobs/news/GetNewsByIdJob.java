package de.lorletec.core.jobs.news;

import app.request.BaseRequest;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.BaseJob;
import news.NewsRequest;

/**
 * Loads one news item (with the fields and relations asked for); the result comes as a
 * {@link NewsRequest} with the request id.
 */
public class GetNewsByIdJob extends BaseJob<News> {
    NewsApi api;
    private final Builder params;

    private GetNewsByIdJob(Builder params) {
        super(params.requestId);
        this.params = params;
    }

    public static Builder create(String requestId) {
        return new Builder(requestId);
    }

    public static class Builder {
        final String requestId;
        String id;
        String fields;
        String include;
        Boolean detach;

        Builder(String requestId) {
            this.requestId = requestId;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withFields(String fields) {
            this.fields = fields;
            return this;
        }

        /** A relation to load with the item; detach flattens it into the result. */
        public Builder withInclude(String include, boolean detach) {
            this.include = include;
            this.detach = detach;
            return this;
        }

        public GetNewsByIdJob build() {
            return new GetNewsByIdJob(this);
        }
    }

    @Override
    protected BaseRequest<News> createCallback() {
        return new NewsRequest(eventId);
    }

    @Override
    protected News runOperation() throws Throwable {
        return api.get(params.id, null, params.include, params.detach, params.fields).data;
    }
}
