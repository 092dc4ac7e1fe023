/*
 * Deletes the profile named by the session's own profile id through the profile API and reports
 * completion through DeleteUserEvent; the job's result is always null.
 */
package de.lorletec.core.jobs.user;

import app.contracts.SessionState;
import app.events.DeleteUserEvent;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Deletes the account of the signed-in user.
 */
public class UserJob extends BaseJob<Void> {

    protected transient ProfileApi api;
    protected transient SessionState settings;

    public UserJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseRequest<Void> createLoader() {
        return new DeleteUserEvent(eventId);
    }

    @Override
    protected Void loadInBackground() throws Throwable {
        // The profile id is read when the job runs, not when it is built.
        api.deleteUser(settings.myProfileId());
        return null;
    }
}
