/*
 * Loads, on request, the current photo challenge and the newest workout-of-the-day playlist, and
 * returns both in one result. The two constructor flags pick which lookups run. newRequest copies
 * those flags into the event, so its receiver can tell which parts were asked for. The API,
 * settings and language fields are used without checks and must be set first.
 */
package de.lorletec.core.jobs.profile;

import app.brand.Analytics;
import app.contracts.SessionState;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.PhotomissionApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.model.common.Image;
import de.lorletec.utils.ImageCompat;
import app.request.BaseRequest;
import app.util2.StringUtils2;

import java.util.List;

public class PhotomissionWodJob extends BaseJob<PhotomissionWodJob.PhotomissionWodResult> {

    /**
     * hasPhotomission mirrors the request flag, not whether a challenge was found; photomission
     * stays null when none exists.
     */
    public static class PhotomissionWodResult {
        public boolean hasPhotomission;
        public Image photomission;
        public Playlist wod;

        /** The photo challenge under the names the home dashboard reads. */
        public boolean getHasChallenge() {
            return hasPhotomission;
        }

        public Image getImage() {
            return photomission;
        }
    }

    /**
     * The job's request event, which also carries the two load flags.
     */
    public static class PhotomissionWodParams extends BaseRequest<PhotomissionWodResult> {

        public boolean loadWod;
        public boolean loadPhotomissions;

        public PhotomissionWodParams(String eventId) {
            super(eventId);
        }

        /** Which of the two lookups this answer is for, under the names the training tab reads. */
        public boolean getWodLoaded() {
            return loadWod;
        }

        public boolean getPhotomissionLoaded() {
            return loadPhotomissions;
        }
    }

    PhotomissionApi photomissionApi;
    NewsApi newsApi;
    SessionState settings;
    /**
     * Supplies only the language code for the playlist query.
     */
    Analytics language;

    private final boolean loadPhotomissions;
    private final boolean loadWod;

    public PhotomissionWodJob(boolean photo, boolean wod, String eventId) {
        super(eventId);
        this.loadPhotomissions = photo;
        this.loadWod = wod;
    }

    @Override
    protected BaseRequest<PhotomissionWodResult> newRequest() {
        PhotomissionWodParams r = new PhotomissionWodParams(eventId);
        r.loadPhotomissions = loadPhotomissions;
        r.loadWod = loadWod;
        return r;
    }

    @Override
    protected PhotomissionWodResult fetchResult() {
        PhotomissionWodResult r = new PhotomissionWodResult();

        // The assignment inside the condition sets hasPhotomission to the flag and branches on it
        // in one step.
        if (r.hasPhotomission = loadPhotomissions) {
            RequestParams q = RequestParams.photomissions(settings);
            List<BaseTitleMediaModel> list = photomissionApi.getPhotomission(q.project, q.subProject, q.subSubProject, q.language, true).data;
            if (StringUtils2.isEmpty(list)) {
                // Retries with the last argument false when the first query returns nothing.
                list = photomissionApi.getPhotomission(q.project, q.subProject, q.subSubProject, q.language, false).data;
            }
            if (!StringUtils2.isEmpty(list)) {
                // Only the first challenge is used, and its id goes into the image's targetId.
                r.photomission = ImageCompat.fromPhotoChallengeImage(list.get(0).media, null);
                r.photomission.targetId = list.get(0)._id;
            }
        }

        if (loadWod) {
            RequestParams q = new RequestParams(RequestParams.WOD_HOME, null);
            // Sorted by "-created" with page 1 and limit 1, so at most the newest playlist comes
            // back.
            List<Playlist> list = newsApi.getPlaylists(q.project, q.subProject, q.subSubProject, null, null, q.select, "-created", 1, 1, language.getLanguageCode()).data;
            if (!StringUtils2.isEmpty(list)) {
                r.wod = list.get(0);
            }
        }

        return r;
    }
}
