/*
 * Request type for a single UserActivity result, identified only by its event id.
 */
package de.lorletec.core.jobs.profile.stream;

import de.lorletec.core.model.useractivity.UserActivity;
import app.request.BaseRequest;

public class UserActivityRequest extends BaseRequest<UserActivity> {

    public UserActivityRequest(String eventId) {
        super(eventId);
    }

}
