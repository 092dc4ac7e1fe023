/*
 * Loads a single POI by id. The Builder collects the id and the field selection, and the
 * constructor copies both into final fields. runOperation passes them to PoiApi.getById and posts
 * the data in a PoiByIdEvent.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.gyms.Poi;
import poievents.PoiByIdEvent;

/**
 * Loads one POI with the given fields and posts it in a PoiByIdEvent.
 */
public class GetPoiByIdJob extends LSJob<Poi> {

    PoiApi api;

    private final String poiId;
    private final String select;

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder extends JobParams {
        private String poiId;

        public Builder(String eventId) {
            super(eventId);
        }

        public Builder poiId(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public Builder select(String select) {
            // Stored in the inherited fields value, which the job constructor reads back as
            // select.
            this.fields = select;
            return this;
        }

        /**
         * id and fields are aliases of poiId and select.
         */
        public Builder id(String poiId) {
            return poiId(poiId);
        }

        public Builder fields(String fields) {
            return select(fields);
        }

        @Override
        public GetPoiByIdJob createJob() {
            return new GetPoiByIdJob(this);
        }
    }

    GetPoiByIdJob(Builder b) {
        super(b);
        // Copies the values, so changing the builder after createJob does not affect this job.
        poiId = b.poiId;
        select = b.fields;
    }

    @Override
    protected BaseEventIdJobEvent<Poi> createEvent() {
        return new PoiByIdEvent(eventId);
    }

    @Override
    protected Poi runOperation() throws Throwable {
        // Only the id and the selection are passed; the other five arguments are left null.
        return api.getById(poiId, select, null, null, null, null, null).data;
    }
}
