package de.lorletec.core.model.user;

/**
 * An access (workout) code of a profile.
 */
public class AccessId {
    public String _id;
    public String access_code;
    public String access_type;

    public AccessId() {
    }

    public AccessId(String accessCode, String accessType) {
        this.access_code = accessCode;
        this.access_type = accessType;
    }
}
