/*
 * Sends the username, the country project, and the old and new passwords to the auth API. It then
 * stores the new password locally and reports completion through PasswordUpdatedEvent with the
 * server's message.
 */
package de.lorletec.core.jobs.user;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import userevents.PasswordUpdatedEvent;

/**
 * Changes the password of the signed-in user and keeps the new one for the next sign-in.
 */
public class ChangePasswordJob extends BaseJob<Void> {

    protected transient AuthApi authApi;
    protected transient AuthDataStore authDataStore;
    protected transient AppSettings prefs;

    private final String oldPassword;
    private final String newPassword;
    private transient String message;

    public ChangePasswordJob(String oldPassword, String newPassword, String eventId) {
        super(eventId);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected BaseRequest<Void> createLoader() {
        // Copies message when the loader is created; only loadInBackground sets it, so it is null
        // if this runs first.
        PasswordUpdatedEvent event = new PasswordUpdatedEvent(eventId);
        event.message = message;
        return event;
    }

    @Override
    protected Void loadInBackground() throws Throwable {
        message = authApi.changePassword(new AuthApi.ChangePasswordRequest(authDataStore.getUsername(),
                prefs.getCountryProject(), oldPassword, newPassword)).message;
        // Only the password is set on UpdateData, and the store is updated only after the server
        // call returns without throwing.
        AuthDataStore.UpdateData data = new AuthDataStore.UpdateData();
        data.password = newPassword;
        authDataStore.update(data);
        return null;
    }
}
