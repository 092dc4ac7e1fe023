package de.lorletec.core.jobs.vacations;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * The coming vacations of a profile. userId carries the event id of the request.
 */
public class VacationByProfileEvent extends BaseRequest<List<VacationPost>> {
    public final String userId;

    public VacationByProfileEvent(String eventId) {
        super(eventId);
        this.userId = eventId;
    }
}
