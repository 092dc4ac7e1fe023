package de.lorletec.core.jobs;

import com.birbit.android.jobqueue.Job;

/**
 * Parameters of an {@link LSJob}.
 */
public abstract class JobParams extends ApiJob<BaseJob> {

    public JobParams(String eventId) {
        super(eventId);
    }
}
