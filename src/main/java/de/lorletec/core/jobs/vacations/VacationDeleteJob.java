/*
 * Sends a delete for one vacation id through the profile API and reports completion through
 * VacationDeleteEvent; the job's result is always null.
 */
package de.lorletec.core.jobs.vacations;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Deletes a vacation and posts a {@link VacationDeleteEvent}.
 */
public class VacationDeleteJob extends BaseJob<Void> {
    ProfileApi api;
    private final String vacationId;

    public VacationDeleteJob(String vacationId, String eventId) {
        super(eventId);
        this.vacationId = vacationId;
    }

    @Override
    protected BaseRequest<Void> createCallback() {
        return new VacationDeleteEvent(eventId);
    }

    @Override
    protected Void runOperation() throws Throwable {
        // No response body is read; an exception here leaves the method before it returns null.
        api.deleteVacation(vacationId);
        return null;
    }
}
