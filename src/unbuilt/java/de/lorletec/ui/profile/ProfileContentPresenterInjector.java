/*
 * Static setters that fill the presenter's package-private eventBus and jobManager fields, which
 * loadContent and enqueueJob rely on.
 */
package de.lorletec.ui.profile;

import com.birbit.android.jobqueue.JobManager;

public final class ProfileContentPresenterInjector {

    public static void setEventBus(ProfileContentPresenter target, ae.EventBus eventBus) {
        target.eventBus = eventBus;
    }

    public static void setJobManager(ProfileContentPresenter target, JobManager jobManager) {
        target.jobManager = jobManager;
    }
}
