package feed;

import app.contracts.SessionState;

import app.request.SessionStore;

import app.web.EventProvider;

import org.greenrobot.eventbus.EventBus;

import de.lorletec.core.settings.AppSettings;

import com.birbit.android.jobqueue.JobManager;

/**
 * Static setters for the controller's injected fields. The setter names differ from the fields
 * they fill: setSettings fills settings, setTracker fills session, setDialogListener fills
 * itemCache, and setHelper fills currentUser.
 */
public final class StreamDialogBinder {
    public static void setEventBus(StreamController streamController, EventBus eventBus) {
        streamController.eventBus = eventBus;
    }

    public static void setJobQueue(StreamController streamController, JobManager jobManager) {
        streamController.jobQueue = jobManager;
    }

    public static void setSettings(StreamController streamController, AppSettings appSettings) {
        streamController.settings = appSettings;
    }

    public static void setTracker(StreamController streamController, SessionState sessionState) {
        streamController.session = sessionState;
    }

    public static void setDialogListener(StreamController streamController, SessionStore sessionStore) {
        streamController.itemCache = sessionStore;
    }

    public static void setHelper(StreamController streamController, EventProvider eventProvider) {
        streamController.currentUser = eventProvider;
    }
}
