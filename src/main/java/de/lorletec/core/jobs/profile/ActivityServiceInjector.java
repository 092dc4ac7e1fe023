/*
 * Static setter that places an ActivityService into the package-visible activityService field of
 * an ActivityProfilesJob.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ActivityService;

public final class ActivityServiceInjector {
    public static void injectActivityService(ActivityProfilesJob target, ActivityService activityService) {
        target.activityService = activityService;
    }
}
