/*
 * Static setters that fill SelectPoiActivity2's package-private jobManager and session fields;
 * onCreate may already queue a search job, which needs jobManager.
 */
package de.lorletec.ui.profile;

import app.contracts.SessionState;
import com.birbit.android.jobqueue.JobManager;

public final class SelectPoiActivityInjector {

    public static void setJobManager(SelectPoiActivity2 target, JobManager jobManager) {
        target.jobManager = jobManager;
    }

    public static void setSession(SelectPoiActivity2 target, SessionState session) {
        target.session = session;
    }
}
