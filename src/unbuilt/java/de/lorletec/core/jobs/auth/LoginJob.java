/*
 * Background job that logs in through AuthService, using either login data passed by the caller
 * or, when none was given, the data AuthService returns from getUserLoginData. The boolean outcome
 * is stored in a flag, and createEvent turns it into a Login-type OnAuthenticationEvent. The job's
 * own result is always null.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.api.enums.AuthenticationEventTypeEnum;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.auth.event.OnAuthenticationEvent;
import de.lorletec.core.model.auth.UserLoginData;

import javax.inject.Inject;

public class LoginJob extends LSJob<String> {

    @Inject
    AuthService authService;

    private UserLoginData userLoginData;
    private boolean authenticated;

    /**
     * Leaves userLoginData null, which makes execute use the login data held by AuthService.
     */
    public LoginJob(String id) {
        super(id);
    }

    public LoginJob(UserLoginData userLoginData, String id) {
        super(id);
        this.userLoginData = userLoginData;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new OnAuthenticationEvent(authenticated, AuthenticationEventTypeEnum.Login, eventId);
    }

    @Override
    protected String execute() {
        if (userLoginData == null) {
            // The second argument is false for the stored data and true for caller-supplied data;
            // these are the only two call shapes.
            authenticated = authService.login(authService.getUserLoginData(), false);
        } else {
            authenticated = authService.login(userLoginData, true);
        }
        return null;
    }
}
