package profiles;

import app.request.BaseRequest;
import de.lorletec.core.model.user.Profile;

/**
 * Sticky: the signed-in profile was saved on the server; settingsChanged when its settings
 * (studio, beacons ...) changed and screens showing them must refresh.
 */
public class ProfileUpdatedOnServerEvent extends BaseRequest<Profile> {
    public boolean settingsChanged;

    public ProfileUpdatedOnServerEvent(String eventId, boolean settingsChanged) {
        super(eventId);
        this.settingsChanged = settingsChanged;
    }
}
