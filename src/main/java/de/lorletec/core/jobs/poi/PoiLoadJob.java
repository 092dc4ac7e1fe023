package de.lorletec.core.jobs.poi;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.useractivity.UserActivity;
import poi.PoiPhotosEvent;

/**
 * Loads one page (20) of the photos posted at a studio (params: targetId = the studio, page,
 * include = the references to populate).
 */
public class PoiLoadJob extends LSJob<List<UserActivity>> {

    PoiApi api;

    public PoiLoadJob(ApiJob<?> params) {
        super(params);
    }

    @Override
    protected BaseEventIdJobEvent<List<UserActivity>> createEvent() {
        return new PoiPhotosEvent(page, eventId);
    }

    @Override
    protected List<UserActivity> runOperation() throws Throwable {
        return api.getPhotos(jobParams.targetId, true, null, jobParams.include, page, limit != null ? limit : 20, null).data;
    }
}
