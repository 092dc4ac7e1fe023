/*
 * Posts a new activity aimed at a profile through ActivityApi.createActivity and posts the result,
 * or the error, in a CreateActivityRequest keyed by the target id and event id.
 */
package de.lorletec.core.jobs.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.di.AppInjector;
import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import events.CreateActivityRequest;

import com.birbit.android.jobqueue.JobManager;

/**
 * Creates an activity aimed at a profile (type 2: an appointment request to a professional); the
 * result is a CreateActivityRequest with the screen's tag.
 */
public class CreateActivityJob extends BaseJob<UserActivity> {

    /**
     * As a transient field it is left out when the job is serialized, so it needs a value again
     * before the job runs.
     */
    transient ActivityApi api;

    private final String targetId;
    private final int type;
    private final String source;

    public CreateActivityJob(String targetId, int type, String source, String eventId) {
        super(eventId);
        this.targetId = targetId;
        this.type = type;
        this.source = source;
    }

    /** Queues the job for the target profile. */
    public static void launch(Activity activity, String targetId, int type, String source, String eventId) {
        // Takes the JobManager from AppInjector instead of from the caller, and queues without
        // blocking.
        AppInjector.get(JobManager.class).addJobInBackground(new CreateActivityJob(targetId, type, source, eventId));
    }

    @Override
    protected BaseRequest<UserActivity> newRequest() {
        // This request is built the same way on success and on error, so listeners match on
        // targetId and eventId.
        return new CreateActivityRequest(null, targetId, eventId);
    }

    @Override
    protected UserActivity fetchResult() {
        Map<String, Object> body = new HashMap<>();
        body.put("target", targetId);
        body.put("type", type);
        // Type 2 is sent as activity_type appointment and any other type as status; the number
        // itself also goes in type, so type 5 sends type 5 with activity_type status.
        body.put("activity_type", type == 2 ? "appointment" : "status");
        if (source != null) body.put("source", source);
        return api.createActivity(body).data;
    }
}
