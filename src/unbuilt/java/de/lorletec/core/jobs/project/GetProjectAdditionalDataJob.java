/*
 * Background job that asks HealthService whether courses exist for a course id and returns that
 * Boolean, announced through an OnProjectAdditionalDataJobEvent under the job's event id. Callers
 * get params from paramsFor, set the course id with withCourseId, and call createJob, which builds
 * the job from those params and copies the event id onto it.
 */
package de.lorletec.core.jobs.project;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;

import javax.inject.Inject;

public class GetProjectAdditionalDataJob extends LSJob<Boolean> {

    @Inject
    HealthService api;

    public GetProjectAdditionalDataJob(JobParams jobParams) {
        super(jobParams);
    }

    public static GetProjectDataJobParams paramsFor(String eventId) {
        return new GetProjectDataJobParams(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<Boolean> createEvent() {
        return new OnProjectAdditionalDataJobEvent(eventId);
    }

    @Override
    protected Boolean execute() {
        // The cast relies on the job having been built by this class's
        // GetProjectDataJobParams.createJob; any other JobParams type throws ClassCastException
        // here, and courseId stays null if withCourseId was never called.
        GetProjectDataJobParams params = (GetProjectDataJobParams) jobParams;
        return api.coursesExist(params.courseId);
    }

    public static class OnProjectAdditionalDataJobEvent extends BaseEventIdJobEvent<Boolean> {
        OnProjectAdditionalDataJobEvent(String eventId) {
            super (eventId);
        }
    }

    public static class GetProjectDataJobParams extends JobParams {
        boolean hasCourseId;
        public String courseId;

        GetProjectDataJobParams(String eventId) {
            super(eventId);
        }

        @Override
        public GetProjectAdditionalDataJob createJob() {
            GetProjectAdditionalDataJob j = new GetProjectAdditionalDataJob(this);
            j.setEventId(eventId);
            return j;
        }

        public GetProjectDataJobParams withCourseId(String courseId) {
            // hasCourseId is set only here, so it records that a course id was supplied even when
            // that id is null.
            hasCourseId = true;
            this.courseId = courseId;
            return this;
        }
    }
}
