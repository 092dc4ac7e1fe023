/*
 * Wraps a VacationPost in a VacationBody at build() time, sends it to the profile API's create
 * call and reports the created Vacation through VacationCreateEvent. The constructor is private,
 * so jobs come only from builder(eventId).setData(...).build().
 */
package de.lorletec.core.jobs.vacations;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Creates a vacation (title, poi, date and invited participants) and posts a {@link VacationCreateEvent}.
 */
public class VacationCreateJob extends BaseJob<Vacation> {
    ProfileApi api;
    private final ProfileApi.VacationBody body;

    private VacationCreateJob(ProfileApi.VacationBody body, String eventId) {
        super(eventId);
        this.body = body;
    }

    @Override
    protected BaseRequest<Vacation> createCallback() {
        return new VacationCreateEvent(eventId);
    }

    @Override
    protected Vacation runOperation() throws Throwable {
        return api.createVacation(body).data;
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder {
        private final String eventId;
        private VacationPost vacation;

        Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder setData(VacationPost vacation) {
            this.vacation = vacation;
            return this;
        }

        public VacationCreateJob build() {
            // The body is built here, so setData calls after build() do not affect the job;
            // without setData, the body wraps null.
            return new VacationCreateJob(new ProfileApi.VacationBody(vacation), eventId);
        }
    }
}
