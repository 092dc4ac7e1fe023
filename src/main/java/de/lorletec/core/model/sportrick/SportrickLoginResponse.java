package de.lorletec.core.model.sportrick;

/**
 * Answer of a Sportrick login.
 */
public class SportrickLoginResponse {
    public String token;
}
