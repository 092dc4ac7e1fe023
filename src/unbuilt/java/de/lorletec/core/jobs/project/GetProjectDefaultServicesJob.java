package de.lorletec.core.jobs.project;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.api.modelnoproguard.project.ProjectServices;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.project.event.OnGetDefaultProjectServicesEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Job that fetches the default project services. The list is posted through
 * OnGetDefaultProjectServicesEvent under the given event id.
 */
public class GetProjectDefaultServicesJob extends LSJob<List<ProjectServices>> {
    @Inject
    protected transient ProjectService projectService;

    public GetProjectDefaultServicesJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<List<ProjectServices>> createEvent() {
        return new OnGetDefaultProjectServicesEvent(eventId);
    }

    @Override
    protected List<ProjectServices> execute() {
        return projectService.getProjectDefaultServices();
    }
}
