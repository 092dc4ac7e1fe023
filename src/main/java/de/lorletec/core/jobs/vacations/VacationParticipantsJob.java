package de.lorletec.core.jobs.vacations;

import java.util.Objects;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Saves the edited title, poi, date and participants of a vacation and posts a {@link VacationUpdateEvent}.
 */
public class VacationParticipantsJob extends BaseJob<Vacation> {
    ProfileApi api;
    private final String vacationId;
    private final ProfileApi.VacationBody body;

    private VacationParticipantsJob(String vacationId, ProfileApi.VacationBody body, String eventId) {
        super(eventId);
        this.vacationId = vacationId;
        this.body = body;
    }

    /**
     * The job that saves the edit, or null when nothing of it differs from the current vacation.
     */
    public static VacationParticipantsJob create(VacationPost current, VacationPost edited, String eventId) {
        if (Objects.equals(current.title, edited.title) && Objects.equals(current.poi, edited.poi)
                && Objects.equals(current.trip_start, edited.trip_start) && Objects.equals(current.trip_end, edited.trip_end)
                && Objects.equals(current.participants, edited.participants)) {
            return null;
        }
        return new VacationParticipantsJob(current.id, new ProfileApi.VacationBody(edited), eventId);
    }

    @Override
    protected BaseRequest<Vacation> createCallback() {
        return new VacationUpdateEvent(eventId);
    }

    @Override
    protected Vacation runOperation() throws Throwable {
        return api.updateVacation(vacationId, body).data;
    }
}
