/*
 * Lists, creates, updates or removes artist songs through the profile service, choosing the call
 * from the operation code in its params. Callers build the job with newParams(...).build().
 * fetchResult returns a list only for the list operation.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.ArtistSong;
import app.request.BaseRequest;
import profileevents.ArtistSongsRequest;
import app.util2.StringUtils2;

import java.util.List;

public class ArtistSongJob extends BaseJob<List<ArtistSong>> {

    public static class ArtistSongJobParams extends ApiJob {

        /**
         * 0 list, 1 create, 2 update, 3 remove; other values do nothing and return null.
         */
        public int operation = 0;
        public ArtistSong song;

        public ArtistSongJobParams(String eventId) {
            super(eventId);
        }

        @Override
        public ArtistSongJob build() {
            return new ArtistSongJob(this);
        }

    }

    protected transient ProfileService profileService;

    public static ArtistSongJobParams newParams(String eventId) {
        return new ArtistSongJobParams(eventId);
    }

    @Override
    protected BaseRequest<List<ArtistSong>> newRequest() {
        return new ArtistSongsRequest(page, eventId);
    }

    @Override
    protected List<ArtistSong> fetchResult() {
        switch (((ArtistSongJobParams) jobParams).operation) {
            // list
            case 0:
                // An empty target id lists the current user's songs through the "me" alias.
                String modelId = StringUtils2.isEmpty(jobParams.targetId) ? "me" : jobParams.targetId;
                return profileService.getArtistSongs(modelId, jobParams.pageNumber, jobParams.pageSize);
            // create
            case 1:
                // Writes always address the "me" alias, so they only change the current user's
                // songs.
                profileService.createArtistSong("me", ((ArtistSongJobParams) jobParams).song);
                break;
            // remove
            case 3:
                profileService.deleteArtistSong("me", jobParams.targetId);
                break;
            // update
            case 2:
                // Sends the params' payload as the update for the song in targetId.
                profileService.updateArtistSong("me", jobParams.targetId, jobParams.payload);
            default:
                break;
        }
        return null;
    }

    private ArtistSongJob(ArtistSongJobParams jobParams) {
        super(jobParams);
    }
}
