/*
 * Loads a POI through PoiService rather than PoiApi. GetPoiParams gathers the id, selection,
 * include and checkin flag, and createJob wraps it in the job. execute hands the whole params
 * object to the service, and the returned POI goes out in a PoiByIdEvent.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.gyms.Poi;
import poievents.PoiByIdEvent;

/**
 * Loads one studio with the fields of its params and posts it in a PoiByIdEvent.
 */
public class GetPoiJob extends LSJob<Poi> {

    PoiService poiService;

    public static GetPoiParams create(String eventId) {
        return new GetPoiParams(eventId);
    }

    public GetPoiJob(GetPoiParams params) {
        super(params);
    }

    @Override
    protected BaseEventIdJobEvent<Poi> createEvent() {
        return new PoiByIdEvent(eventId);
    }

    @Override
    protected Poi execute() {
        // The only constructor takes GetPoiParams, so this cast holds.
        return poiService.getById((GetPoiParams) jobParams);
    }

    public static class GetPoiParams extends JobParams {
        public String select;
        public Boolean populate;
        public Boolean lean;
        public String language;
        public String project;
        public boolean loadCheckins;

        public GetPoiParams(String eventId) {
            super(eventId);
        }

        public GetPoiParams forId(String id) {
            // Sets the inherited id, not a field declared in this class.
            this.id = id;
            return this;
        }

        public GetPoiParams withCheckins() {
            // loadCheckins stays false unless this is called.
            this.loadCheckins = true;
            return this;
        }

        public GetPoiParams withSelect(String select) {
            this.select = select;
            return this;
        }

        public GetPoiParams withInclude(String include, boolean lean) {
            // Sets the inherited include together with lean. Because lean is boxed from a
            // primitive here, it is never null after this call.
            this.include = include;
            this.lean = lean;
            return this;
        }

        @Override
        public GetPoiJob createJob() {
            return new GetPoiJob(this);
        }
    }
}
