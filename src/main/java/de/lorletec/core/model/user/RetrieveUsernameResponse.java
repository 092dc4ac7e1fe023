package de.lorletec.core.model.user;

/**
 * Answer of the retrieve-username call.
 */
public class RetrieveUsernameResponse {
    public String username;
}
