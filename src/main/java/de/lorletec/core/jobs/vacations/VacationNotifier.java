package de.lorletec.core.jobs.vacations;

import android.content.Context;

import app.request.BaseRequest;
import app.util2.DateUtils;
import de.lorletec.R;
import de.lorletec.core.model.vacation.VacationPost;

/**
 * Builds the invitation to a vacation that the user was invited to; it is posted as a
 * {@link VacationInviteEvent} so the main screen can ask the user to accept or decline it.
 */
public final class VacationNotifier {

    private VacationNotifier() {
    }

    public static Invitation createInvitation(Context context, VacationPost vacation) {
        Invitation invitation = new Invitation();
        invitation.vacationId = vacation.id;
        String owner = vacation.references != null && vacation.references.owner != null ? vacation.references.owner.username : "";
        String date = vacation.trip_start != null ? DateUtils.formatDate(vacation.trip_start) : "";
        invitation.text = context.getString(R.string.vac_invitation, owner,
                vacation.getTitleCompat(context.getResources(), R.string.vac_trip_to), date);
        return invitation;
    }

    /**
     * A vacation invitation: the vacation's id and the text shown to the user.
     */
    public static class Invitation {
        public String vacationId;
        public String text;
    }

    public static class VacationInviteEvent extends BaseRequest<Invitation> {
        public VacationInviteEvent(String eventId) {
            super(eventId);
        }
    }
}
