package de.lorletec.core.jobs.auth;

import javax.inject.Inject;

import androidx.lifecycle.ProcessLifecycleOwner;
import app.util2.StringUtils2;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.AuthServiceFitness;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.auth.AuthMode;
import events.AuthEvent;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import login.LoginCredentials;

/**
 * Login job of the classic sign-in screens: with e-mail/user name and password, or (studio login)
 * with the access code a studio's web page handed out, else with the stored login. Posts an AuthEvent for the event id.
 */
public class AuthJobRequest extends LSJob<String> {

    @Inject
    transient AuthService authService;
    @Inject
    transient AuthDataStore authDataStore;
    @Inject
    transient AuthServiceFitness authServiceFitness;

    private String email;
    private String password;
    private String token;
    private String poiId;
    private boolean poiLogin;
    private boolean authenticated;
    private transient LoginResponse response;

    private AuthJobRequest(String eventId) {
        super(eventId);
    }

    public static Builder create(String eventId) {
        return new Builder(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        AuthEvent event = new AuthEvent(authenticated, AuthMode.Login, eventId);
        event.response = response;
        event.confirmed = response != null && response.isUserConfirmed();
        return event;
    }

    @Override
    protected String execute() throws InterruptedException {
        if (poiLogin) {
            // studio login: the code of the studio's page and the studio (login type 2) give the member's answer;
            // the session is then completed as after the password login (profile, project, device), and the
            // member's user name is the stored login
            LoginCredentials code = new LoginCredentials(token, poiId, null);
            code.loginType = 2;
            LoginResponse answer = authServiceFitness.login(code);
            LoginJob session = answer == null ? null : new LoginJob(ProcessLifecycleOwner.get()).setLoginResponse(answer);
            authenticated = session != null && BuildersKt.<AuthErrorMessage>runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> session.execute(scope, continuation)).isSuccess();
            response = authenticated ? answer : null;
            return authenticated ? answer.getProfileId() : null;
        }
        // without login data (the main screen's session refresh) the stored login is used; a member signed in
        // without a password (studio login) has none to sign in with and keeps the session
        LoginCredentials credentials = email == null && token == null ? authDataStore.getCredentials()
                : new LoginCredentials(email, password, token);
        if (email == null && token == null && credentials != null && StringUtils2.isEmpty(credentials.password)
                && StringUtils2.isEmpty(credentials.facebookAccessToken)) {
            return null;
        }
        response = authService.login(credentials, false);
        authenticated = response != null;
        return response == null ? null : response.getProfileId();
    }

    /** Collects the login data. */
    public static class Builder {
        private final AuthJobRequest job;

        Builder(String eventId) {
            job = new AuthJobRequest(eventId);
        }

        public Builder withEmail(String email) {
            job.email = email;
            return this;
        }

        public Builder withPassword(String password) {
            job.password = password;
            return this;
        }

        /** Access code (start code) that signs the user in without a password. */
        public Builder withToken(String token) {
            job.token = token;
            return this;
        }

        /** Studio login: the token is the code from the studio's page. */
        public Builder poiLogin() {
            job.poiLogin = true;
            return this;
        }

        public Builder setToken(String token) {
            return withToken(token);
        }

        /** Studio the code belongs to. */
        public Builder setPoiId(String poiId) {
            job.poiId = poiId;
            return this;
        }

        public AuthJobRequest build() {
            return job;
        }
    }
}
