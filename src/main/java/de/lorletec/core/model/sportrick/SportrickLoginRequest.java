/*
 * Carries the username and password of a Sportrick login as final fields set once in the
 * constructor.
 */
package de.lorletec.core.model.sportrick;

/**
 * Sportrick login data.
 */
public class SportrickLoginRequest {
    public final String username;
    public final String password;

    public SportrickLoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
