package app.model;

import de.lorletec.core.model.user.Profile;

/**
 * A participant of a vacation as the api sends it in the references: the profile and its status.
 */
public class ReferenceParticipant {
    public Profile profile;
    public VacationStatus status;

    public boolean isAccepted() {
        return status == VacationStatus.accepted;
    }

    public boolean isInvited() {
        return status == VacationStatus.invited;
    }
}
