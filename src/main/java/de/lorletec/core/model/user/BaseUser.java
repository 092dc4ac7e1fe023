package de.lorletec.core.model.user;

/**
 * Account id and user name.
 */
public class BaseUser {
    public String _id;
    public String username;

    public String getUsername() {
        return username;
    }
}
