package model;

import de.lorletec.core.model.user.Profile;

/**
 * A train-together request between two profiles and its status ("pending", "accept", "decline").
 */
public class TrainTogether {
    public String _id;
    public String status;
    /** The profile that asked and the profile that was asked. */
    public Profile profile;
    public Profile target;
    public String train2gether;

    public TrainTogether() {
    }

    public TrainTogether(String status) {
        this.status = status;
    }

    public boolean isAccepted() {
        return "accept".equals(status);
    }

    /** The profile of the request that is not the given one. */
    public Profile otherProfile(String profileId) {
        if (profile != null && profileId != null && profileId.equals(profile.getId())) {
            return target;
        }
        return profile;
    }
}
