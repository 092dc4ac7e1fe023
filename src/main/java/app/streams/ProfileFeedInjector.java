/*
 * Static setters for the five @Inject fields of ProfileFeed. They let setup code fill a feed's
 * EventBus, JobManager, settings, event provider and session state directly, including
 * package-private fields, without going through AppInjector.
 */
package app.streams;

import app.web.EventProvider;

import com.birbit.android.jobqueue.JobManager;

import app.contracts.SessionState;

import de.lorletec.core.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;

public final class ProfileFeedInjector {
    public static void injectEventBus(ProfileFeed feed, EventBus eventBus) {
        feed.eventBus = eventBus;
    }

    public static void injectJobRunner(ProfileFeed feed, JobManager jobManager) {
        feed.jobRunner = jobManager;
    }

    public static void injectSettings(ProfileFeed feed, AppSettings settings) {
        feed.settings = settings;
    }

    public static void injectEventProvider(ProfileFeed feed, EventProvider eventProvider) {
        feed.eventProvider = eventProvider;
    }

    public static void injectProfileSession(ProfileFeed feed, SessionState profileSession) {
        feed.profileSession = profileSession;
    }
}
