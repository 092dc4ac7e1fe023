/*
 * Request object that carries the created Vacation back under the given event id.
 */
package de.lorletec.core.jobs.vacations;

import app.request.BaseRequest;
import de.lorletec.core.model.vacation.Vacation;

/**
 * The vacation the api created.
 */
public class VacationCreateEvent extends BaseRequest<Vacation> {
    public VacationCreateEvent(String eventId) {
        super(eventId);
    }
}
