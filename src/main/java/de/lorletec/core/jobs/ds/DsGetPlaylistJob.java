package de.lorletec.core.jobs.ds;

import java.util.List;

import app.request.BaseRequest;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.ds.DsPlaylistClass;

/** Loads the classes of a group playlist (the id scanned or received before the comma of the playlist code). */
public class DsGetPlaylistJob extends BaseJob<List<DsPlaylistClass>> {
    NewsApi api;
    private final String playlistId;

    public DsGetPlaylistJob(String playlistId, String eventId) {
        super(eventId);
        this.playlistId = playlistId;
    }

    public static class DsGetPlaylistEvent extends BaseRequest<List<DsPlaylistClass>> {
        public DsGetPlaylistEvent(String eventId) {
            super(eventId);
        }

        /** Not for this screen, or failed (the error is shown). */
        public boolean shouldIgnore(Object owner, String id) {
            return shouldSkip(owner, id);
        }
    }

    @Override
    protected BaseRequest<List<DsPlaylistClass>> createCallback() {
        return new DsGetPlaylistEvent(eventId);
    }

    @Override
    protected List<DsPlaylistClass> runOperation() throws Throwable {
        return api.getDsPlaylistClasses(playlistId).data;
    }
}
