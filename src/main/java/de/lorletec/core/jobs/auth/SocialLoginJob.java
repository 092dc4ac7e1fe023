package de.lorletec.core.jobs.auth;

import javax.inject.Inject;

import auth.AuthAccount;
import authevents.FacebookAuthEvent;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.LoginResponse;
import login.LoginCredentials;

/**
 * Signs in with a social account's access token: registers the account (with the e-mail the user
 * gave) and logs in with the token. Posts a FacebookAuthEvent.
 */
public class SocialLoginJob extends LSJob<String> {

    @Inject
    transient AuthService authService;

    private final String accessToken;
    private final AuthAccount account;
    private boolean authenticated;

    public SocialLoginJob(String accessToken, AuthAccount account, String eventId) {
        super(eventId);
        this.accessToken = accessToken;
        this.account = account;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new FacebookAuthEvent(authenticated, account, accessToken, eventId);
    }

    @Override
    protected String execute() {
        authService.registerWithFacebook(accessToken, account);
        LoginResponse response = authService.login(new LoginCredentials(accessToken), false);
        authenticated = response != null;
        return response == null ? null : response.getProfileId();
    }
}
