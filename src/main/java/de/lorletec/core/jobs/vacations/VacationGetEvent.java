/*
 * Request object that carries one fetched VacationPost back under the given event id.
 */
package de.lorletec.core.jobs.vacations;

import app.request.BaseRequest;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * One vacation with its participants.
 */
public class VacationGetEvent extends BaseRequest<VacationPost> {
    public VacationGetEvent(String eventId) {
        super(eventId);
    }
}
