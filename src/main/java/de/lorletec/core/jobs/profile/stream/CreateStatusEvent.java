package de.lorletec.core.jobs.profile.stream;

import app.request.BaseRequest;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * A new post of the user; sent sticky, so the streams shown later add it too.
 */
public class CreateStatusEvent extends BaseRequest<UserActivity> {
    public CreateStatusEvent(String eventId) {
        super(eventId);
    }
}
