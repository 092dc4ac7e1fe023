/*
 * Background job that registers a user with the given credentials through AuthService. execute
 * stores the login response and flags, and createEvent copies them into a Register-mode AuthEvent,
 * so the event is complete only once execute has run. The job's own result is always null; callers
 * read the outcome from the event's response and confirmed fields.
 */
package de.lorletec.core.jobs.auth;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.jobs.LSJob;
import events.AuthEvent;
import auth.RegisterCredentials;
import de.lorletec.core.model.LoginResponse;
import de.lorletec.ui.auth.AuthMode;

import javax.inject.Inject;

public class RegisterJob extends LSJob<String> {

    @Inject
    transient AuthService authService;
    private final RegisterCredentials registrationData;
    /**
     * Marked transient, so Java serialization leaves it out; it holds a value only after execute
     * runs on this instance.
     */
    private transient LoginResponse response;
    private boolean isConfirmed, isAuthenticated;

    public RegisterJob(RegisterCredentials registrationData, String id) {
        super(id);
        this.registrationData = registrationData;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        AuthEvent event = new AuthEvent(
                isAuthenticated, AuthMode.Register, eventId
        );
        event.response = response;
        event.confirmed = isConfirmed;
        return event;
    }

    @Override
    protected String execute() {
        response = authService.register(registrationData);
        // False when register returned null; otherwise it takes the response's own confirmed flag.
        isConfirmed = response != null && response.isUserConfirmed();
        isAuthenticated = true;
        return null;
    }
}
