/*
 * Loads a course's livestreams. builder(eventId) starts a Builder, courseId and fields set the
 * query, and build creates the job, which keeps the whole builder as its parameters. runOperation
 * sends the course id and field list to the api and wraps the returned data in a
 * GetLivestreamsResult. createCallback pairs it with a LivestreamsEvent under the same event id.
 */
package de.lorletec.core.jobs.livestreams;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.courses.GetLivestreamsResult;

/**
 * Loads the livestreams of a course.
 */
public class LivestreamJobs extends BaseJob<GetLivestreamsResult> {
    CourseApi api;
    /**
     * The builder object itself is kept, so setters called on it after build still change what
     * runOperation sends.
     */
    private final Builder params;

    private LivestreamJobs(Builder params) {
        super(params.eventId);
        this.params = params;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder {
        final String eventId;
        String courseId;
        String fields;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder courseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder fields(String fields) {
            this.fields = fields;
            return this;
        }

        public LivestreamJobs build() {
            return new LivestreamJobs(this);
        }
    }

    public static class LivestreamsEvent extends BaseRequest<GetLivestreamsResult> {
        public LivestreamsEvent(String eventId) {
            super(eventId);
        }
    }

    @Override
    protected BaseRequest<GetLivestreamsResult> createCallback() {
        return new LivestreamsEvent(eventId);
    }

    @Override
    protected GetLivestreamsResult runOperation() throws Throwable {
        return new GetLivestreamsResult(api.getLivestreams(params.courseId, params.fields).data);
    }
}
