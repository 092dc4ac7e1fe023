/*
 * Holds the e-mail, name and provider name of a social sign-in account, plus an access token that
 * is only set through its setter; only the e-mail and the token can change after construction.
 */
package auth;

/** Account of a social sign-in provider, as handed to the app by the provider. */
public class AuthAccount {
    private String email;
    private String name;
    private String provider;
    private String accessToken;

    /**
     * The empty constructor leaves every field null.
     */
    public AuthAccount() {
    }

    public AuthAccount(String email, String name, String provider) {
        this.email = email;
        this.name = name;
        this.provider = provider;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getProvider() {
        return provider;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
