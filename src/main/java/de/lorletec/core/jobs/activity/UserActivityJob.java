package de.lorletec.core.jobs.activity;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import notifications.NotificationCountEvent;

/**
 * Loads the number of the user's unread notifications in the project and posts it as a
 * {@link NotificationCountEvent}.
 */
public class UserActivityJob extends BaseJob<Integer> {

    ProfileApi api;

    private final String projectId;
    private final String profileId;

    public UserActivityJob(String projectId, String profileId, String eventId) {
        super(eventId);
        this.projectId = projectId;
        this.profileId = profileId;
    }

    @Override
    protected BaseRequest<Integer> newRequest() {
        return new NotificationCountEvent(eventId, null, null);
    }

    @Override
    protected Integer fetchResult() {
        return api.getUnreadNotificationsCount(profileId, projectId).data;
    }
}
