/*
 * Loads the notifications of one profile in one project and posts them, or the error, in the
 * nested Event.
 */
package de.lorletec.core.jobs.activity;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;

/**
 * Loads the user's notifications in the project and posts them as an {@link Event}.
 */
public class ActivityNotificationsJob extends BaseJob<List<UserActivity>> {

    ProfileApi api;

    private final String projectId;
    private final String profileId;

    public ActivityNotificationsJob(String projectId, String profileId, String eventId) {
        super(eventId);
        this.projectId = projectId;
        this.profileId = profileId;
    }

    @Override
    protected BaseRequest<List<UserActivity>> newRequest() {
        return new Event(eventId);
    }

    @Override
    protected List<UserActivity> fetchResult() {
        // The profile and project ids are passed to the API as given, and api needs a value before
        // the job runs.
        return api.getNotifications(profileId, projectId).data;
    }

    /** The notifications, in data. */
    public static class Event extends BaseRequest<List<UserActivity>> {
        public Event(String eventId) {
            super(eventId);
        }
    }
}
