/*
 * Loads one page of a studio's events through a params builder. newParams(eventId) starts an
 * EventStreamParams, whose setters fill the point of interest, sort field, field list and page
 * before build creates the job. The job hands the params to the base class and reads them back in
 * fetchResult as jobParams, while page and limit come from the base job. newRequest tags the
 * resulting EventsEvent with that page and event id.
 */
package de.lorletec.core.jobs.event;

import java.util.ArrayList;
import java.util.List;

import app.events.news.EventsEvent;
import app.request.BaseRequest;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;

/**
 * A page of the events (news of the events section) of a studio; the result is an EventsEvent
 * with the page's tag.
 */
public class EventStreamJob extends BaseJob<List<News>> {

    public static class EventStreamParams extends ApiJob<EventStreamJob> {
        String poiId;
        Boolean shared;

        EventStreamParams(String eventId) {
            super(eventId);
        }

        /** Only events shared with the members. */
        public EventStreamParams withShared(Boolean shared) {
            this.shared = shared;
            return this;
        }

        public EventStreamParams orderBy(String field) {
            this.sort = field;
            return this;
        }

        public EventStreamParams forPoi(String poiId) {
            this.poiId = poiId;
            return this;
        }

        public EventStreamParams fields(String fields) {
            this.fields = fields;
            return this;
        }

        @Override
        public EventStreamParams page(Integer page) {
            this.page = page;
            return this;
        }

        @Override
        public EventStreamJob build() {
            return new EventStreamJob(this);
        }
    }

    transient NewsApi api;

    EventStreamJob(EventStreamParams params) {
        super(params);
    }

    public static EventStreamParams newParams(String eventId) {
        return new EventStreamParams(eventId);
    }

    @Override
    protected BaseRequest<List<News>> newRequest() {
        return new EventsEvent(page, eventId);
    }

    @Override
    protected List<News> fetchResult() {
        EventStreamParams p = (EventStreamParams) jobParams;
        // Only the field list, point-of-interest id, sort, page and limit reach the api; every
        // other filter is sent as null.
        List<News> list = api.getEvents(null, null, null, p.fields, null, null, null, null, p.poiId, null, null, null, null, null,
                p.sort, page, limit).data;
        // A missing data list becomes an empty one, so receivers of the page never get null.
        return list == null ? new ArrayList<>() : list;
    }
}
