/*
 * Sends the new address to the auth API as a one-entry map under the key "email", then stores it
 * locally, and reports completion through UpdateUserEmailEvent.
 */
package de.lorletec.core.jobs.user;

import java.util.Collections;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.settings.AuthDataStore;
import userevents.UpdateUserEmailEvent;

/**
 * Changes the e-mail address of the user's account (the server confirms it by mail).
 */
public class ChangeEmailJob extends BaseJob<Void> {

    protected transient AuthApi authApi;
    protected transient AuthDataStore authDataStore;

    private final String email;

    public ChangeEmailJob(String email, String eventId) {
        super(eventId);
        this.email = email;
    }

    @Override
    protected BaseRequest<Void> createLoader() {
        return new UpdateUserEmailEvent(eventId);
    }

    @Override
    protected Void loadInBackground() throws Throwable {
        authApi.changeEmail(Collections.singletonMap("email", email));
        // Runs only after changeEmail returns without throwing, so a failed request leaves the
        // stored address unchanged.
        authDataStore.saveEmail(email);
        return null;
    }
}
