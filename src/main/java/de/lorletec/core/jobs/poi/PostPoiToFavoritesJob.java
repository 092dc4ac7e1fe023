/*
 * Marks a POI as favorite at the server and mirrors it in the session's user profile, returning
 * the POI id as the job result for PostPoiToFavoritesEvent.
 */
package de.lorletec.core.jobs.poi;

import app.contracts.SessionState;
import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.LSJob;
import favorites.PostPoiToFavoritesEvent;

/**
 * Adds a studio to the user's favorites at the server and in the session.
 */
public class PostPoiToFavoritesJob extends LSJob<String> {

    PoiApi api;
    SessionState session;

    private final String poiId;

    public PostPoiToFavoritesJob(String poiId, String eventId) {
        super(eventId);
        this.poiId = poiId;
    }

    @Override
    protected BaseEventIdJobEvent<String> createEvent() {
        return new PostPoiToFavoritesEvent(eventId);
    }

    @Override
    protected String runOperation() throws Throwable {
        // The server call comes first, so if it throws, the local profile is left untouched.
        // Without a session or a profile, only the server is updated.
        api.putPoiToFavorites(poiId);
        if (session != null && session.getUserProfile() != null) {
            session.getUserProfile().addFavorite(poiId);
        }
        return poiId;
    }
}
