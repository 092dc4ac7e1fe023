package de.lorletec.core.jobs.poi;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.Poi;

/**
 * Loads the gym a link points to (a link carrying a "poi::..." id); it comes as an {@link Event}.
 */
public class PoiJob extends BaseJob<Poi> {
    PoiApi api;
    private final String poiId;

    public PoiJob(String link, String eventId) {
        super(eventId);
        this.poiId = poiIdOf(link);
    }

    /** The "poi::..." id in the link (up to the next '/', '?' or '&'). */
    static String poiIdOf(String link) {
        int start = link.indexOf("poi::");
        int end = start;
        while (end < link.length() && "/?&#".indexOf(link.charAt(end)) < 0) end++;
        return link.substring(start, end);
    }

    @Override
    protected BaseRequest<Poi> createCallback() {
        return new Event(eventId);
    }

    @Override
    protected Poi runOperation() throws Throwable {
        return api.get(poiId).data;
    }

    /** The gym, in data. */
    public static class Event extends BaseRequest<Poi> {
        public Event(String eventId) {
            super(eventId);
        }
    }
}
