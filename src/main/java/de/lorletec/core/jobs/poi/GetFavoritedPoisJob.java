/*
 * Fetches the user's favorite POIs from PoiApi in one call and posts them in a FavoritedPoisEvent.
 */
package de.lorletec.core.jobs.poi;

import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.gyms.Poi;
import events.FavoritedPoisEvent;

/**
 * Loads all POIs the user marked as favorites.
 */
public class GetFavoritedPoisJob extends LSJob<List<Poi>> {

    PoiApi api;

    public GetFavoritedPoisJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseEventIdJobEvent<List<Poi>> createEvent() {
        return new FavoritedPoisEvent(eventId);
    }

    @Override
    protected List<Poi> runOperation() throws Throwable {
        // Both paging arguments are null, so this call passes no page and no limit.
        return api.getFavorites(null, null).data;
    }
}
