package de.lorletec.core.jobs.vacations;

import app.model.VacationStatus;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Sets the status of a participant of a vacation (invite, kick) or of the user (accept, decline,
 * leave; profileId null) and posts a {@link VacationActionEvent}.
 */
public class VacationStatusJob extends BaseJob<VacationPost> {
    ProfileApi api;
    private final String vacationId;
    private final String profileId;
    private final VacationStatus status;

    public VacationStatusJob(String vacationId, String profileId, VacationStatus status, String eventId) {
        super(eventId);
        this.vacationId = vacationId;
        this.profileId = profileId;
        this.status = status;
    }

    @Override
    protected BaseRequest<VacationPost> createCallback() {
        return new VacationActionEvent(eventId, status, profileId);
    }

    @Override
    protected VacationPost runOperation() throws Throwable {
        return api.setVacationStatus(vacationId, new ProfileApi.VacationStatusBody(profileId, status)).data;
    }
}
