package login;

/**
 * What a login is made with: user name and password (with an optional start code), or a Facebook
 * token. loginType 2 is the studio (Lucy) login.
 */
public class LoginCredentials {

    public String username;
    public String password;
    public String start_code;
    public String facebookAccessToken;
    public String profileId;
    public int loginType;
    public boolean is_confirm;
    public boolean autoLogin;

    public LoginCredentials(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    public LoginCredentials(String username, String password, String startCode) {
        this.username = username;
        this.password = password;
        this.start_code = startCode;
    }

    public LoginCredentials(String username, String password, String startCode, boolean autoLogin) {
        this(username, password, startCode);
        this.autoLogin = autoLogin;
    }

    public LoginCredentials(String username, String password, String facebookAccessToken, String profileId) {
        this.username = username;
        this.password = password;
        this.facebookAccessToken = facebookAccessToken;
        this.profileId = profileId;
    }
}
