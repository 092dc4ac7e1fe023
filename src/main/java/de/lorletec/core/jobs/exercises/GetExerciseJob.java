package de.lorletec.core.jobs.exercises;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.BaseJob;
import workout.Exercise;

/**
 * Loads one exercise of the catalogue (with the fields and relations asked for); the result comes
 * as a {@link Callback} with the request id.
 */
public class GetExerciseJob extends BaseJob<Exercise> {
    NewsApi api;
    private final Builder params;

    private GetExerciseJob(Builder params) {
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

        public GetExerciseJob build() {
            return new GetExerciseJob(this);
        }
    }

    public static class Callback extends BaseRequest<Exercise> {
        public Callback(String requestId) {
            super(requestId);
        }
    }

    @Override
    protected BaseRequest<Exercise> createCallback() {
        return new Callback(eventId);
    }

    @Override
    protected Exercise runOperation() throws Throwable {
        return api.getExercise(params.id, params.fields, null, params.include, params.detach).data;
    }
}
