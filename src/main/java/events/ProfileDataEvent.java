package events;

import app.request.BaseRequest;
import de.lorletec.core.model.user.Profile;

/**
 * A profile loaded for the profile screen (GetProfileJob). An event that only tells the verified
 * state carries isVerified/verification and no profile.
 */
public class ProfileDataEvent extends BaseRequest<Profile> {
    public Profile profile;
    public Boolean isVerified;
    public String verification;

    public ProfileDataEvent(String eventId) {
        super(eventId);
    }

    @Override
    public void setResult(Profile result) {
        super.setResult(result);
        profile = result;
    }
}
