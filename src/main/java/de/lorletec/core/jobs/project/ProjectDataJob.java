/*
 * Reloads the project and studio settings through PoiService.loadProjectSettings, which fills a
 * ProjectSettingsLoadResult and an error list, then saves whatever the result marks as pending and
 * can also reload the ad popups. Callers build Params with create(eventId), chain the with...
 * setters and call createJob. The result goes out as a ProjectDataEvent. Any collected error fails
 * the whole job even when the result was partly filled; then nothing is saved and no popups are
 * loaded.
 */
package de.lorletec.core.jobs.project;

import java.util.ArrayList;
import java.util.List;

import app.contracts.SessionState;
import app.popup.AdPopupManager;
import app.request.BaseRequest;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.api.interfaces.IntegrationsApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.advert.AdResult;
import de.lorletec.core.settings.AuthDataStore;
import prefs.PrefsDatabase;
import projectevents.ProjectDataEvent;

/**
 * Reloads the project settings and those of the user's studio (the main screen runs it hourly) and
 * posts what changed as a {@link ProjectDataEvent}.
 */
public class ProjectDataJob extends BaseJob<ProjectSettingsLoadResult> {

    /**
     * None of these is set by the constructor; all must be assigned before fetchResult runs.
     */
    PoiService poiService;
    ProjectApi projectApi;
    IntegrationsApi integrationsApi;
    AuthDataStore authDataStore;
    SessionState settings;
    PrefsDatabase prefsDb;
    AdService adService;
    AdPopupManager adUtils;

    private final Params params;

    public static Params create(String eventId) {
        return new Params(eventId);
    }

    public ProjectDataJob(Params params) {
        super(params);
        this.params = params;
    }

    @Override
    protected BaseRequest<ProjectSettingsLoadResult> newRequest() {
        return new ProjectDataEvent(eventId);
    }

    @Override
    protected ProjectSettingsLoadResult fetchResult() {
        ProjectSettingsLoadResult result = new ProjectSettingsLoadResult();
        List<Throwable> errors = new ArrayList<>();
        // An explicitly set project wins; otherwise the app's project stored in the preferences is
        // used.
        String project = params.project != null ? params.project : ProjectManager.getAppProject(prefs);
        // The compare flag is true when either force or projects is set, so withProjects(true)
        // alone acts like withForce(true) here.
        poiService.loadProjectSettings(settings.getPlanSettings().getPoiId(), project, projectApi, authDataStore, settings,
                integrationsApi, prefs, prefsDb, result, params.force || params.projects, errors);
        if (!errors.isEmpty()) {
            // The first error becomes the cause and the rest are attached as suppressed; with
            // three errors, the thrown exception has errors[0] as cause and two suppressed
            // entries.
            RuntimeException failure = new RuntimeException(errors.get(0));
            for (int i = 1; i < errors.size(); i++) {
                failure.addSuppressed(errors.get(i));
            }
            throw failure;
        }
        if (result.pendingUpdateUserData) {
            settings.saveUserData();
        }
        // Either flag leads to the same save, so the profile is saved once even when both are set.
        if (result.pendingUpdateUser || result.pendingUpdateUserProfile) {
            settings.saveUserProfile();
        }
        if (params.ads) {
            // The popup flag is read from the project settings after the reload above, and the
            // AdResult is a fresh one that is not part of the returned result.
            ProjectLoadJob.loadPopups(adUtils, settings.getProjectSettings().enablePopups(), adService, new AdResult());
        }
        return result;
    }

    /**
     * What to reload: with force (or projects) the settings are compared with the loaded ones; with ads
     * the ads are loaded too (the studio filter is kept, the loader takes none).
     */
    public static class Params extends JobParams {
        public boolean ads;
        public boolean force;
        public boolean projects;
        public String project;
        public String projectFilter;

        public Params(String eventId) {
            super(eventId);
        }

        public Params withAds(boolean ads) {
            this.ads = ads;
            return this;
        }

        public Params withForce(boolean force) {
            this.force = force;
            return this;
        }

        public Params withProjects(boolean projects) {
            this.projects = projects;
            return this;
        }

        public Params withProjectAndFilter(String project, String filter) {
            this.project = project;
            this.projectFilter = filter;
            return this;
        }

        /**
         * Overridden to return Params, so a chain that sets fields can go on with the setters
         * above.
         */
        @Override
        public Params withFields(String fields) {
            this.fields = fields;
            return this;
        }

        @Override
        public ProjectDataJob createJob() {
            // The job keeps this Params object itself, not a copy, so setters called after
            // createJob still change what it loads.
            return new ProjectDataJob(this);
        }
    }
}
