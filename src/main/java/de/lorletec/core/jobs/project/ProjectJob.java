package de.lorletec.core.jobs.project;

import java.util.List;

import app.contracts.SessionState;
import app.projectstate.ListUtils;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.service.AuthServiceFitness;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import project.Project;

/**
 * Loads the settings of the app's project and hands them to the session; with extras it also
 * loads and stores the countries. Without forceReload, project data the session already holds
 * is used as it is. Posts an {@link Event} when done.
 */
public class ProjectJob extends LSJob<Project> {

    ProjectService projectService;
    SessionState session;
    AuthServiceFitness authServiceFitness;

    private final Params params;

    public static Params builder(String eventId) {
        return new Params(eventId);
    }

    public ProjectJob(Params params) {
        super(params);
        this.params = params;
    }

    @Override
    protected BaseEventIdJobEvent<Project> createEvent() {
        return new Event(eventId);
    }

    @Override
    protected Project execute() {
        Project project = null;
        if (params.forceReload || session.getProject().isEmpty()) {
            project = projectService.getProjectData(params);
            session.updateProjectSettings(project, null, null);
            // the project's app settings (e.g. the studio login) go to the brand settings the screens read
            if (project.application_settings != null) {
                project.application_settings.applyTo(session.getCustomizationManager().getCustomization());
                session.getCustomizationManager().save();
            }
        }
        if (params.withExtras) {
            List<Country> countries = authServiceFitness.loadCountries();
            if (countries != null) {
                ListUtils.saveCountries(countries);
                session.setCountries(countries);
            }
        }
        return project;
    }

    /**
     * What to load: the project (the app's own unless set) and its fields (all when key is null).
     */
    public static class Params extends JobParams {
        public String projectId = ProjectManager.APP_PROJECT;
        public String key;
        public boolean forceReload;
        public boolean withExtras;

        public Params(String eventId) {
            super(eventId);
        }

        public Params forceReload() {
            forceReload = true;
            return this;
        }

        public Params withExtras() {
            withExtras = true;
            return this;
        }

        @Override
        public ProjectJob createJob() {
            return new ProjectJob(this);
        }
    }

    /**
     * Posted when the project settings are loaded; data is the loaded project (null when the
     * stored one was used).
     */
    public static class Event extends BaseEventIdJobEvent<Project> {
        public Event(String eventId) {
            super(eventId);
        }
    }
}
