package de.lorletec.core.jobs.ds;

import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Takes a class and seat of a group playlist for the user, or (without class and seat) gives the user's place in
 * the playlist up again.
 */
public class DsPlaylistClassJob extends BaseJob<Object> {
    NewsApi api;
    private final String playlistId;
    private final Participation participation;

    /** The body of a taken place. */
    public static class Participation {
        public final int class_index;
        public final int seat;

        Participation(int classIndex, int seat) {
            this.class_index = classIndex;
            this.seat = seat;
        }
    }

    public DsPlaylistClassJob(String playlistId, String eventId) {
        super(eventId);
        this.playlistId = playlistId;
        this.participation = null;
    }

    public DsPlaylistClassJob(String playlistId, int classIndex, int seat, String eventId) {
        super(eventId);
        this.playlistId = playlistId;
        this.participation = new Participation(classIndex, seat);
    }

    @Override
    protected Object runOperation() throws Throwable {
        if (participation == null) {
            return api.leaveDsPlaylist(playlistId).data;
        }
        return api.joinDsPlaylistClass(playlistId, participation).data;
    }
}
