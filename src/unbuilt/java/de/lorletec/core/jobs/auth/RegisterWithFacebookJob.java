/*
 * Background job that registers with an access token and FacebookData through
 * AuthService.registerWithFacebook. It reports through the same OnFacebookAuthenticationEvent type
 * as the login job, filled with the token, the data and the authenticated flag. Because the result
 * type is Void, listeners read the outcome only from the event.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.auth.event.OnFacebookAuthenticationEvent;
import de.lorletec.core.model.auth.FacebookData;

import javax.inject.Inject;

public class RegisterWithFacebookJob extends LSJob<Void> {

    @Inject
    transient AuthService authService;
    private String accessToken;
    private FacebookData facebookData;
    private boolean authenticated;

    public RegisterWithFacebookJob(String accessToken, FacebookData facebookData, String id) {
        super(id);
        this.accessToken = accessToken;
        this.facebookData = facebookData;
    }

    @Override
    protected BaseEventIdJobEvent<Void> createEvent() {
        OnFacebookAuthenticationEvent ev = new OnFacebookAuthenticationEvent(eventId);
        ev.accessToken = accessToken;
        ev.facebookData = facebookData;
        ev.authenticated = authenticated;
        return ev;
    }

    @Override
    protected Void execute() {
        authService.registerWithFacebook(accessToken, facebookData, true);
        // Set as soon as registerWithFacebook returns; its return value is not examined.
        authenticated = true;
        return null;
    }
}
