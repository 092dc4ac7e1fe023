package de.lorletec.core.jobs.auth;

import de.lorletec.api.enums.AuthenticationEventTypeEnum;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.auth.event.OnAuthenticationEvent;

import javax.inject.Inject;

public class LinkAccountsJob extends LSJob<String> {

    @Inject
    protected transient AuthService authService;
    private final String accessToken;
    private final String mail;
    private final String password;
    private boolean isAuthenticated;

    public LinkAccountsJob(String accessToken, String mail, String password, String id) {
        super(id);
        this.accessToken = accessToken;
        this.mail = mail;
        this.password = password;
    }

    /**
     * isAuthenticated is set only after linkAccounts returns. If that call throws, an event built
     * afterwards reports false.
     */
    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new OnAuthenticationEvent(isAuthenticated, AuthenticationEventTypeEnum.Link, eventId);
    }

    @Override
    protected String execute() {
        // The id returned by linkAccounts becomes the job result.
        String id = authService.linkAccounts(accessToken, mail, password, true);
        isAuthenticated = true;
        return id;
    }
}
