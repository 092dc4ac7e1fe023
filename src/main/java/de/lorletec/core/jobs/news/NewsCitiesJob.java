/*
 * Runs one api call for the cities that have events and delivers the list through a
 * NewsCitiesEvent carrying the job's event id. It builds on LSJob by filling in its createEvent
 * and execute hooks.
 */
package de.lorletec.core.jobs.news;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.LSJob;

/**
 * Loads the cities that have events and posts a {@link NewsCitiesEvent}.
 */
public class NewsCitiesJob extends LSJob<List<String>> {

    NewsApi api;

    public NewsCitiesJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<List<String>> createEvent() {
        return new NewsCitiesEvent(eventId);
    }

    @Override
    protected List<String> execute() {
        // The api's data list is returned as it is, null included.
        return api.getEventCities().data;
    }

    public static class NewsCitiesEvent extends BaseEventIdJobEvent<List<String>> {
        public NewsCitiesEvent(String eventId) {
            super(eventId);
        }
    }
}
