package de.lorletec.core.jobs.vacations;

import app.request.BaseRequest;
import de.lorletec.core.model.vacation.Vacation;

/**
 * The vacation after an update of its title, poi or date.
 */
public class VacationUpdateEvent extends BaseRequest<Vacation> {
    public VacationUpdateEvent(String eventId) {
        super(eventId);
    }
}
