package de.lorletec.core.jobs.auth;

import de.lorletec.api.enums.AuthenticationEventTypeEnum;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.auth.event.OnAuthenticationEvent;
import de.lorletec.core.model.auth.UserRegistrationData;

import javax.inject.Inject;

public class RegisterJob extends LSJob<String> {

    @Inject
    transient AuthService authService;
    private final UserRegistrationData registrationData;
    private boolean isConfirmed, isAuthenticated;

    public RegisterJob(UserRegistrationData registrationData, String id) {
        super(id);
        this.registrationData = registrationData;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        OnAuthenticationEvent event = new OnAuthenticationEvent(
                isAuthenticated, AuthenticationEventTypeEnum.Register, eventId
        );
        event.confirmed = isConfirmed;
        return event;
    }

    /**
     * confirmed comes from the registered user's own flag. isAuthenticated becomes true only once
     * register and that lookup chain return without throwing. The result is always null.
     */
    @Override
    protected String execute() {
        isConfirmed = authService.register(registrationData).getSafeUser().isConfirmed();
        isAuthenticated = true;
        return null;
    }
}
