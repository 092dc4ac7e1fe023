/*
 * Wraps a SimpleProfile and forwards the name, id and thumbnail queries to it; with a null profile
 * each getter throws NullPointerException.
 */
package app.model;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

public class ProfileWrapper {
    public SimpleProfile profile;

    public ProfileWrapper(SimpleProfile p) {
        this.profile = p;
    }

    public String getFullName() {
        return this.profile.getFullName();
    }

    public String getProfileId() {
        return this.profile._id;
    }

    public MediaSimple getThumb() {
        return profile.getThumb();
    }
}
