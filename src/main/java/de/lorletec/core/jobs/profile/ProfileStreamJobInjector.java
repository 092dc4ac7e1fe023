/*
 * Static setters that give a ProfileStreamJob2 its job manager, analytics, profile service,
 * session state and date formatter by writing its package-private fields. profileService, settings
 * and streamDateFormatter are read in loadInBackground, and jobManager in onStreamItemsReady, so
 * those must be set before the job runs.
 */
package de.lorletec.core.jobs.profile;

import app.brand.Analytics;
import app.contracts.SessionState;
import app.web.EventProvider;
import de.lorletec.core.api.service.ProfileService;
import com.birbit.android.jobqueue.JobManager;

public final class ProfileStreamJobInjector {
    public static void setJobManager(ProfileStreamJob2 instance, JobManager jobManager) {
        instance.jobManager = jobManager;
    }

    public static void setLanguage(ProfileStreamJob2 instance, Analytics analytic) {
        instance.language = analytic;
    }

    public static void setProfileService(ProfileStreamJob2 instance, ProfileService profileService) {
        instance.profileService = profileService;
    }

    public static void setSettings(ProfileStreamJob2 instance, SessionState sessionState) {
        instance.settings = sessionState;
    }

    public static void setStreamDateFormatter(ProfileStreamJob2 instance, EventProvider streamDateFormat) {
        instance.streamDateFormatter = streamDateFormat;
    }
}
