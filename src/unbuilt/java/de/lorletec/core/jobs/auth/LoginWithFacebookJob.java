/*
 * Background job that logs in with an access token through AuthService.loginWithFacebook. It
 * reports the outcome in an OnFacebookAuthenticationEvent that also carries the token and the
 * FacebookData passed in. The result type is Void, so success shows only through the event's
 * authenticated flag, which execute sets before createEvent reads it.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.auth.event.OnFacebookAuthenticationEvent;
import de.lorletec.core.model.auth.FacebookData;

import javax.inject.Inject;

public class LoginWithFacebookJob extends LSJob<Void> {

    @Inject
    protected transient AuthService authService;
    private final String accessToken;
    private final FacebookData facebookData;
    private boolean authenticated;

    public LoginWithFacebookJob(String accessToken, FacebookData facebookData, String id) {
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
        // A non-null return counts as success; on null the flag keeps its default of false.
        if (authService.loginWithFacebook(accessToken, true) != null) {
            authenticated = true;
        }
        return null;
    }
}
