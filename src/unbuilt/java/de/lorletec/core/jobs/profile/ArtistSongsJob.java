/*
 * Lists, creates, updates or deletes the songs of an artist profile, as chosen by the mode in
 * ArtistSongsJobParams. Only listing returns data; the three write modes return null and always
 * target "me".
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.jobs.profile.event.ArtistSongsEvent;
import de.lorletec.core.model.user.ArtistSong;

import java.util.List;

import javax.inject.Inject;

public class ArtistSongsJob extends LSJob<List<ArtistSong>> {

    public static class ArtistSongsJobParams extends JobParams {
        /**
         * 0 lists, 1 creates from song, 2 updates the song at id with body, and 3 deletes id; the
         * constructor defaults to 0.
         */
        public int mode;
        public ArtistSong song;

        public ArtistSongsJobParams(String id) {
            super(id);
            this.mode = 0;
        }

        @Override
        public ArtistSongsJob createJob() {
            return new ArtistSongsJob(this);
        }
    }

    public static ArtistSongsJobParams createParams(String eventId) {
        return new ArtistSongsJobParams(eventId);
    }

    @Inject
    protected transient ProfileService profileService;

    public ArtistSongsJob(ArtistSongsJobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected BaseEventIdJobEvent<List<ArtistSong>> createEvent() {
        return new ArtistSongsEvent(page, eventId);
    }

    @Override
    protected List<ArtistSong> runOperation() {

        switch (((ArtistSongsJobParams) jobParams).mode) {
            case 0:
                // An empty id lists the songs of "me"; page and limit come from the params.
                return  profileService.getArtistSongs(
                        !Empty.isEmpty(jobParams.id) ? jobParams.id : "me",
                        jobParams.page,
                        jobParams.limit);
            case 1:
                profileService.createArtistSong("me", ((ArtistSongsJobParams) jobParams).song);
                return null;
            case 2:
                // Update and delete take the song id from jobParams.id, not from the song field.
                profileService.updateArtistSong("me", jobParams.id, jobParams.body);
                return null;
            case 3:
                profileService.deleteArtistSong("me", jobParams.id);
                return null;
        }
        // Any mode outside 0 to 3 does nothing and returns null.
        return null;
    }
}
