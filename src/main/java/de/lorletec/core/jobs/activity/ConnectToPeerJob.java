/*
 * Sends a report of one activity with a numeric reason through ActivityApi.report. There is no
 * data to return, so BaseJob posts a MessageRequest with a null result, or with the error.
 */
package de.lorletec.core.jobs.activity;

import android.app.Activity;

import com.birbit.android.jobqueue.JobManager;

import app.request.BaseRequest;
import app.request2.MessageRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Reports a post (or image) to the moderators, with a reason; the answer comes as a
 * {@link MessageRequest}.
 */
public class ConnectToPeerJob extends BaseJob<Void> {
    ActivityApi api;
    private final String activityId;
    private final int reason;

    public ConnectToPeerJob(String activityId, int reason, String eventId) {
        super(eventId);
        this.activityId = activityId;
        this.reason = reason;
    }

    public static void enqueue(Activity activity, String activityId, int reason, JobManager jobManager, String eventId) {
        // addJobInBackground returns at once; the job runs later on the queue's thread, and
        // BaseJob cancels it on any error instead of retrying.
        jobManager.addJobInBackground(new ConnectToPeerJob(activityId, reason, eventId));
    }

    public static void launch(Activity activity, String activityId, int reason, JobManager jobManager, String eventId) {
        enqueue(activity, activityId, reason, jobManager, eventId);
    }

    @Override
    protected BaseRequest<Void> createCallback() {
        return new MessageRequest(eventId);
    }

    @Override
    protected Void runOperation() throws Throwable {
        api.report(activityId, reason);
        return null;
    }
}
