/*
 * Builds the home list of favorite POIs. A Builder creates the job, and runOperation asks the api
 * for one more item than PAGE_SIZE. The extra item only tells whether another page exists, and the
 * result goes out as a Page in an Event.
 */
package de.lorletec.core.jobs.poi;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.gyms.Poi;

/**
 * Loads the first page of the user's studios (the favorites) for the home strip.
 */
public class GetHomePoisJob extends LSJob<GetHomePoisJob.Page> {

    private static final int PAGE_SIZE = 10;

    PoiApi api;

    /** One page of studios; isLastPage when no more follow. */
    public static class Page {
        public List<Poi> items;
        public boolean isLastPage;
    }

    public static class Event extends BaseEventIdJobEvent<Page> {
        public Event(String eventId) {
            super(eventId);
        }
    }

    public static Builder builder(String eventId) {
        return new Builder(eventId);
    }

    public static class Builder extends JobParams {
        public Builder(String eventId) {
            super(eventId);
        }

        @Override
        public GetHomePoisJob createJob() {
            return new GetHomePoisJob(this);
        }
    }

    GetHomePoisJob(Builder b) {
        super(b);
    }

    @Override
    protected BaseEventIdJobEvent<Page> createEvent() {
        return new Event(eventId);
    }

    @Override
    protected Page runOperation() throws Throwable {
        Page p = new Page();
        // Asks page 1 for 11 items. If 11 come back, isLastPage is false and the list is cut to
        // the first 10. Ten or fewer items, or a null list, mark the last page, and a null list
        // stays null in items.
        p.items = api.getFavorites(1, PAGE_SIZE + 1).data;
        p.isLastPage = p.items == null || p.items.size() <= PAGE_SIZE;
        if (!p.isLastPage) {
            // subList returns a view of the api list, not a copy.
            p.items = p.items.subList(0, PAGE_SIZE);
        }
        return p;
    }
}
