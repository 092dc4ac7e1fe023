package de.lorletec.core.model.vacation;

import app.model.VacationStatus;
import de.lorletec.core.model.user.Profile;

/**
 * A (possible) participant of a vacation: the profile's id, name and avatar and its status.
 * newUser marks a profile that is not yet part of the vacation.
 */
public class VacationProfile {
    public String profileId;
    public String username;
    public String avatarUrl;
    public VacationStatus status = VacationStatus.not_invited;
    public boolean newUser;

    public VacationProfile() {
    }

    public VacationProfile(Profile profile, VacationStatus status, int avatarSize) {
        this.profileId = profile._id;
        this.username = profile.username;
        this.avatarUrl = profile.getAvatar(avatarSize);
        if (status != null) {
            this.status = status;
        }
    }
}
