/*
 * Loads one page of an activity stream and turns it into StreamItems for display.
 * ProfileStreamParams selects the stream: one profile's stream, the ailean stream, the
 * professionals stream of the session's gym, or the general stream with visibility and nearby
 * flags. The activities are parsed into items plus a list of comment ids, and their images are
 * preloaded. Only in the preload callback are the items published through a StreamListRequest and
 * a StreamCommentsJob queued. loadInBackground itself returns null on every path.
 */
package de.lorletec.core.jobs.profile.stream;

import android.util.Pair;

import app.contracts.SessionState;
import app.util2.StringUtils2;
import app.web.EventProvider;
import app.web.StreamItemParser;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;
import imageloading.ImageLoader;
import com.birbit.android.jobqueue.JobManager;
import app.request.BaseRequest;

import java.util.List;

public class ProfileStreamJob extends BaseJob<List<StreamItem>> {

    public static class ProfileStreamParams extends ApiJob {
        private boolean filterByProfile;
        private boolean nearby;
        private boolean aileanStream;
        private boolean professionalsStream;
        /**
         * Boxed so it can stay unset: it is null until setGlobal, timeline or feed is called, and
         * in that case it is passed to the service as null.
         */
        private Boolean visibility;

        ProfileStreamParams(String eventId) {
            super(eventId);
        }

        static boolean isAileanStream(ProfileStreamParams p) {
            return p.aileanStream;
        }

        static boolean isFilterByProfile(ProfileStreamParams p) {
            return p.filterByProfile;
        }

        static boolean isNearby(ProfileStreamParams p) {
            return p.nearby;
        }

        static boolean isProfessionalsStream(ProfileStreamParams p) {
            return p.professionalsStream;
        }

        static Boolean getVisibility(ProfileStreamParams p) {
            return p.visibility;
        }

        public ProfileStreamParams enableAileanStream() {
            this.aileanStream = true;
            return this;
        }

        @Override
        public ProfileStreamJob createJob() {
            return new ProfileStreamJob(this);
        }

        public ProfileStreamParams setProfileId(String profileId) {
            // A null id is ignored, so the profile filter stays as it was and any earlier id is
            // kept.
            if (profileId == null) return this;

            this.filterByProfile = true;
            this.profileId = profileId;
            return this;
        }

        /** The studio (profile) whose stream is loaded. */
        public ProfileStreamParams setTargetId(String targetId) {
            return setProfileId(targetId);
        }

        public ProfileStreamParams enableProfessionalsStream() {
            this.professionalsStream = true;
            return this;
        }

        /** global: the public stream of everyone; else only what the user follows. */
        public ProfileStreamParams setGlobal(boolean global) {
            this.visibility = global;
            return this;
        }

        /** The user's timeline (what those the user follows post). */
        public ProfileStreamParams timeline() {
            return setGlobal(false);
        }

        /** The public feed of all members. */
        public ProfileStreamParams feed() {
            return setGlobal(true);
        }

        /** The sizes the entries' images and avatars are loaded in. */
        public ProfileStreamParams setImageSizes(comments.CommentsRequest sizes) {
            // Stored in the inherited commentsRequest field; the parser, the image preloader and
            // the comments job all read their sizes from it.
            this.commentsRequest = sizes;
            return this;
        }

        public ProfileStreamParams setNearby(boolean nearby) {
            this.nearby = nearby;
            return this;
        }
    }

    public static ProfileStreamParams newParams(String eventId) {
        return new ProfileStreamParams(eventId);
    }

    ProfileService profileService;
    SessionState settings;
    EventProvider prettyTime;
    JobManager jobManager;

    public ProfileStreamJob(ProfileStreamParams params) {
        super(params);
    }

    @Override
    protected BaseRequest<List<StreamItem>> createLoader() {
        return new StreamListRequest(page, eventId);
    }

    @Override
    protected List<StreamItem> loadInBackground() {
        ProfileStreamParams psp = (ProfileStreamParams) jobParams;

        List<UserActivity> list;
        // The checks run in a fixed order: a profile filter wins over the ailean flag, which wins
        // over the professionals flag. With none of them set, the general stream is loaded.
        if (ProfileStreamParams.isFilterByProfile(psp)) {
            try {
                list = profileService.getGymStream(psp.profileId, ProfileStreamParams.getVisibility(psp), psp.pageNumber, psp.pageSize, psp.filter);
            } catch (ApiException e) {
                // A 404 for the profile ends the job with null; any other API error is rethrown.
                if (e.error.httpCode != 404) {
                    throw e;
                }
                return null;
            }
        } else if (ProfileStreamParams.isAileanStream(psp)) {
            // Read for prefs.getProfileId(), not for psp.profileId.
            list = profileService.getAileanStream(prefs.getProfileId(), psp.pageNumber, psp.pageSize, psp.filter);
        } else if (ProfileStreamParams.isProfessionalsStream(psp)) {
            String id = settings.getGymId();
            // Without a gym id in the session there is no professionals stream to load.
            if (StringUtils2.isEmpty(id)) {
                return null;
            }
            list = profileService.getProfessionalsStream(id, psp.pageNumber, psp.pageSize, psp.filter);
        } else {
            list = profileService.getStream(null, ProfileStreamParams.getVisibility(psp), ProfileStreamParams.isNearby(psp), psp.pageNumber, psp.pageSize, psp.filter);
        }

        // The raw Pair holds the comment ids in first and the items in second; a null pair ends
        // the job with null.
        Pair pair = StreamItemParser.parse(getContext(), list, prefs, prettyTime, psp.commentsRequest);
        if (pair == null) return null;

        final List commentIds = (List) pair.first;
        final List items = (List) pair.second;
        // Publishing is deferred to the preload's completion callback rather than done by the
        // return value.
        new ImageLoader().preloadImages(items, psp.commentsRequest, false, getContext(), () -> ProfileStreamJob.this.publishAndLoadComments(items, commentIds, psp));
        // Cleared so the null returned below is not taken as the result; publishAndLoadComments
        // sets it back to true before handing over the items.
        publishResult = false;
        return null;
    }

    private void publishAndLoadComments(List items, List commentIds, ProfileStreamParams psp) {
        publishResult = true;
        runWithCallback(items);

        // Comments are fetched only after the items are published, and only when there are comment
        // ids; the new job reuses this job's event id.
        if (!commentIds.isEmpty()) {
            jobManager.addJob(new StreamCommentsJob(commentIds, psp.commentsRequest.imageSize, psp.commentsRequest.thumbSize, eventId));
        }
    }
}
