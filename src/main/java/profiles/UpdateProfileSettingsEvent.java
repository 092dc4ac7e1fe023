package profiles;

import app.request.BaseRequest;
import de.lorletec.ui.profile.ProfilePoi;

/**
 * Result of saving the picked studio; payload is the picked poi.
 */
public class UpdateProfileSettingsEvent extends BaseRequest<ProfilePoi> {

    public ProfilePoi payload;

    public UpdateProfileSettingsEvent(String eventId) {
        super(eventId);
    }

    @Override
    public void setResult(ProfilePoi result) {
        super.setResult(result);
        payload = result;
    }
}
