package de.lorletec.core.model;

import java.util.List;
import de.lorletec.core.model.user.BaseUser;
import de.lorletec.core.model.user.Profile;

/**
 * Answer of a login: the tokens, the account and the profile.
 */
public class LoginResponse {
    public String token;
    public String refreshToken;
    public String authentication;
    public de.lorletec.core.model.user.User user;
    public Profile profile;
    public boolean user_confirmed;
    public transient List<Throwable> errors;

    public String getProfileId() {
        return profile == null ? null : profile.getId();
    }

    public String getUserId() {
        return user == null ? null : user._id;
    }

    /** The user name of the signed-in account (LoginJob). */
    public String username() {
        return user == null ? null : user.getUsername();
    }

    public boolean isUserConfirmed() {
        return user_confirmed;
    }
}
