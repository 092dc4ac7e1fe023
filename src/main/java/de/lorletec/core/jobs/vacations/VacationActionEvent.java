package de.lorletec.core.jobs.vacations;

import app.model.VacationStatus;
import app.request.BaseRequest;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Answer to a status change of a vacation participant; status is the status that was set.
 */
public class VacationActionEvent extends BaseRequest<VacationPost> {
    public final VacationStatus status;
    public final String profileId;

    public VacationActionEvent(String eventId, VacationStatus status, String profileId) {
        super(eventId);
        this.status = status;
        this.profileId = profileId;
    }
}
