/*
 * Fetches a single vacation by id through the profile API and reports it through VacationGetEvent.
 */
package de.lorletec.core.jobs.vacations;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Loads one vacation with its participants' profiles and posts a {@link VacationGetEvent}.
 */
public class VacationGetJob extends BaseJob<VacationPost> {
    ProfileApi api;
    private final String vacationId;

    public VacationGetJob(String vacationId, String eventId) {
        super(eventId);
        this.vacationId = vacationId;
    }

    @Override
    protected BaseRequest<VacationPost> createCallback() {
        return new VacationGetEvent(eventId);
    }

    @Override
    protected VacationPost runOperation() throws Throwable {
        // Select is left null, and owner, participants with their profiles, and poi are populated
        // in the same request.
        return api.getVacation(vacationId, null, "owner,participants.profile,poi").data;
    }
}
