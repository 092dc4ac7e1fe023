/*
 * Loads a page of user activities through ActivityService and reduces them to the distinct
 * profiles that own them. BaseJob drives the two overrides: createLoader builds a GetProfilesEvent
 * with the page and event id, and loadInBackground produces the profile list.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import events.GetProfilesEvent;
import app.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Load profiles from activities list
 */
public class ActivityProfilesJob extends BaseJob<List<Profile>> {

    /**
     * Not set by the constructor, so it has to be assigned before loadInBackground dereferences
     * it.
     */
    protected transient ActivityService activityService;
    private final ActivityApi.ActivityRequest activityRequest;

    public ActivityProfilesJob(ActivityApi.ActivityRequest activityRequest, Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
        this.activityRequest = activityRequest;
    }

    @Override
    protected BaseRequest<List<Profile>> createLoader() {
        return new GetProfilesEvent(page, eventId);
    }

    @Override
    protected List<Profile> loadInBackground() {
        List<UserActivity> list = activityService.getListWithFlags(activityRequest, page, limit);
        List<Profile> profileList = new ArrayList<>();
        for (UserActivity m : list) {
            // Activities without an owner are skipped, and contains relies on Profile equality, so
            // an owner seen in several activities is added once, in order of first appearance:
            // owners A, B, A give [A, B].
            if (m.getReferences().getOwner() != null && !profileList.contains(m.getReferences().getOwner())) {
                profileList.add(m.getReferences().getOwner());
            }
        }
        return profileList;
    }
}
