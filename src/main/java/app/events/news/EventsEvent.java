package app.events.news;

import java.util.List;

import app.request.BaseRequest;

/** A page of the events of a studio (EventStreamJob). */
public class EventsEvent extends BaseRequest<List<de.lorletec.api.modelnoproguard.news.News>> {
    public EventsEvent(Integer page, String eventId) {
        super(page, eventId);
    }
}
