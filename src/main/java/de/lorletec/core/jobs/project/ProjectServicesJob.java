package de.lorletec.core.jobs.project;

import de.lorletec.api.event.BaseEventIdJobEvent;
import project.DefaultService;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.LSJob;
import projectevents.ServicesEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Job that fetches the default project services. The list is posted through
 * ServicesEvent under the given event id.
 */
public class ProjectServicesJob extends LSJob<List<DefaultService>> {
    @Inject
    protected transient ProjectService projectService;

    public ProjectServicesJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<List<DefaultService>> createEvent() {
        return new ServicesEvent(eventId);
    }

    @Override
    protected List<DefaultService> execute() {
        return projectService.getProjectDefaultServices();
    }
}
