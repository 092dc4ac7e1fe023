/*
 * Removes a POI from the favorites, first at the server and then in the cached user profile, and
 * hands back its id in a DeletePoiFromFavoritesEvent.
 */
package de.lorletec.core.jobs.poi;

import app.contracts.SessionState;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.LSJob;
import favorites.DeletePoiFromFavoritesEvent;

/**
 * Removes a studio from the user's favorites at the server and in the session.
 */
public class DeletePoiFromFavoritesJob extends LSJob<String> {

    PoiApi api;
    SessionState session;

    private final String poiId;

    public DeletePoiFromFavoritesJob(String poiId, String eventId) {
        super(eventId);
        this.poiId = poiId;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new DeletePoiFromFavoritesEvent(eventId);
    }

    @Override
    protected String runOperation() throws Throwable {
        // The server call comes first, so if it throws the rest is skipped and the profile keeps
        // the favorite. Without a session or a profile, only the server is changed.
        api.removePoiFromFavorites(poiId);
        if (session != null && session.getUserProfile() != null) {
            session.getUserProfile().removeFavorite(poiId);
        }
        return poiId;
    }
}
