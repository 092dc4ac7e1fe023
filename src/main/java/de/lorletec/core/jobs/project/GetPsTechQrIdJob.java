/*
 * Background job that fetches one string from ProjectService.getPsTechQrId and pairs it with a
 * GetPsTechQrIdJobEvent built from the same event id. The event carries only that id, so listeners
 * can match the answer to the caller that started the job.
 */
package de.lorletec.core.jobs.project;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.LSJob;

import javax.inject.Inject;

public class GetPsTechQrIdJob extends LSJob<String> {
    @Inject
    protected transient ProjectService projectService;

    public GetPsTechQrIdJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new GetPsTechQrIdJobEvent(eventId);
    }

    @Override
    protected String execute() {
        return projectService.getPsTechQrId();
    }

    public static class GetPsTechQrIdJobEvent extends BaseEventIdJobEvent<String> {
        public GetPsTechQrIdJobEvent(String eventId) {
            super(eventId);
        }
    }
}
