/*
 * Background job that finds the logo image id to use as a selfie watermark for a project, falls
 * back to the parent project's logo, and stores the result in prefs. The n method requests only
 * the parent and logo fields, makes at most two project lookups, and saves an empty string when
 * neither project has a logo, together with the time of the lookup.
 */
package de.lorletec.core.jobs.project;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.api.modelnoproguard.project.ProjectDataModel;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.store.Prefs;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class GetProjectWatermarkJob extends Job {
    @Inject
    ProjectService api;
    @Inject
    Prefs prefs;
    @Inject
    EventBus bus;

    private final String projectId;

    @Override
    public void n() {
        // The params object only carries projectId and fields here; the same instance is reused
        // for the parent lookup with projectId swapped.
        GetProjectDataJob.GetProjectDataJobParams params = new GetProjectDataJob.GetProjectDataJobParams(null);
        params.projectId = projectId;
        params.fields = "parent,settings.logo.cloudinary_id";
        ProjectDataModel data = api.getProjectData(params);
        String watermark;

        // The project's own logo wins; the parent is asked only when there is no logo and the
        // parent id is non-empty, so the fallback goes one level up and no further.
        if (data != null && data.settings != null && data.settings.logo != null) {
            watermark = data.settings.logo.cloudinary_id;
        } else if (data != null && !Empty.isEmpty(data.parent)) {
            // get watermark from parent then
            params.projectId = data.parent;
            data = api.getProjectData(params);
            if (data != null && data.settings != null && data.settings.logo != null) {
                watermark = data.settings.logo.cloudinary_id;
            } else {
                watermark = "";
            }
        } else {
            watermark = "";
        }

        // Both keys go through one editor and are applied together, so the timestamp (current
        // epoch milliseconds) is refreshed even when the watermark is empty.
        prefs.edit().putString("SELFIE_WATERMARK", watermark)
                .putLong("LAST_GET_PRJ_DATA_TIME", DateTime.now().getMillis()).apply();

        bus.q(new GetProjectWatermarkEvent(watermark));
    }

    @Override
    public void l() { }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) { }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

    /**
     * projectId is fixed at construction and read by n for the first lookup.
     */
    protected GetProjectWatermarkJob(String projectId) {
        super(null);
        this.projectId = projectId;
    }

    //region Event
    public static class GetProjectWatermarkEvent extends BaseEventIdJobEvent<String> {
         GetProjectWatermarkEvent(String eventId) {
            super(eventId);
        }
    }
    //endregion
}
