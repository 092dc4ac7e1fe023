package de.lorletec.core.jobs.vacations;

/**
 * Sticky: the user was removed from a vacation; the community tab then reloads its vacation.
 */
public class VacationKickEvent {
    public final String vacationId;

    public VacationKickEvent(String vacationId) {
        this.vacationId = vacationId;
    }
}
