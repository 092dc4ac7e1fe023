package auth;

/**
 * The login and password stored (encrypted) for the biometric login.
 */
public class Credentials {

    public String login;
    public String pass;

    public Credentials(String login, String pass) {
        this.login = login;
        this.pass = pass;
    }
}
