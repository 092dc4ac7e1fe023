package projectevents;

import app.request.BaseRequest;
import de.lorletec.api.model.ProjectSettingsLoadResult;

/**
 * Result of loading the project data (project, studio and app settings).
 */
public class ProjectDataEvent extends BaseRequest<ProjectSettingsLoadResult> {
    public ProjectDataEvent(String eventId) {
        super(eventId);
    }
}
