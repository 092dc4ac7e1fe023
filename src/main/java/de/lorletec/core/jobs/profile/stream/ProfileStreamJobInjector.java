/*
 * Static setters that fill the four package-visible dependencies of a ProfileStreamJob:
 * JobManager, EventProvider, ProfileService and SessionState. Each call writes one field directly.
 * The job reads these fields in loadInBackground and publishAndLoadComments.
 */
package de.lorletec.core.jobs.profile.stream;

import app.contracts.SessionState;
import app.web.EventProvider;
import de.lorletec.core.api.service.ProfileService;
import com.birbit.android.jobqueue.JobManager;

public final class ProfileStreamJobInjector {
    public static void injectJobManager(ProfileStreamJob target, JobManager jobManager) {
        target.jobManager = jobManager;
    }

    public static void injectPrettyTime(ProfileStreamJob target, EventProvider prettyTime) {
        target.prettyTime = prettyTime;
    }

    public static void injectProfileService(ProfileStreamJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void injectSettings(ProfileStreamJob target, SessionState settings) {
        target.settings = settings;
    }
}
