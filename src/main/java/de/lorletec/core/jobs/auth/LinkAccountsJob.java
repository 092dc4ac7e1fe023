/*
 * Background job that links the account given by mail and password with the one behind an access
 * token, through AuthService.linkAccounts. execute records whether a response came back, and
 * createEvent turns that flag into a Link-mode AuthEvent. createEvent therefore reports a correct
 * outcome only after execute has run. The job's result is the profile id from the response, or
 * null.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.ui.auth.AuthMode;
import events.AuthEvent;

import javax.inject.Inject;

public class LinkAccountsJob extends LSJob<String> {

    @Inject
    protected transient AuthService authService;
    private final String accessToken;
    private final String mail;
    private final String password;
    /**
     * True only when linkAccounts returned a non-null response; createEvent reads it.
     */
    private boolean isAuthenticated;

    public LinkAccountsJob(String accessToken, String mail, String password, String id) {
        super(id);
        this.accessToken = accessToken;
        this.mail = mail;
        this.password = password;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new AuthEvent(isAuthenticated, AuthMode.Link, eventId);
    }

    @Override
    protected String execute() {
        LoginResponse response = authService.linkAccounts(mail, password, accessToken);
        // A null response counts as a failed link, so both the flag and the returned profile id
        // reflect it.
        isAuthenticated = response != null;
        return response == null ? null : response.getProfileId();
    }
}
