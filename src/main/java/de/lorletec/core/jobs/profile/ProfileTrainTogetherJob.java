/*
 * Runs one of six train-together operations, chosen by the mode in TrainTogetherJobParams, against
 * ProfileApi and wraps the answer in a TrainTogetherResult. Modes 0 and 4 list matching entries,
 * as search result models or as profiles, optionally with entries that have images first. Mode 1
 * creates an entry and mode 2 changes its status for jobParams.profileId. Mode 3 fetches entries
 * for that profile, and mode 5 declines one and decrements the signed-in user's stored count.
 * createLoader copies the mode and profile id onto the TrainTogetherLoader request.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import model.TrainTogether;
import app.util2.StringUtils2;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.search.SearchResultModel;
import app.request.BaseRequest;

import java.util.Collections;
import java.util.List;

/**
 * Train together related actions.
 */
public class ProfileTrainTogetherJob extends BaseJob<ProfileTrainTogetherJob.TrainTogetherResult> {

    ProfileApi api;
    SessionState settings;

    public static TrainTogetherJobParams createParams(String eventId) {
        return new TrainTogetherJobParams(eventId);
    }

    /**
     * Sorts in place so profiles with a thumb or header media come first. Collections.sort is
     * stable, so order within each group is kept, and the method returns early when
     * StringUtils2.isEmpty reports the list empty.
     */
    private void sortProfilesByMedia(List<Profile> profiles) {
        if (StringUtils2.isEmpty(profiles)) {
            return;
        }
        // Boolean.compare(true, false) is 1, so negating it places a profile with an image before
        // one without; two profiles with images compare as 0.
        Collections.sort(profiles, (a, b) -> {
            boolean aImage = a.getMedia() != null && a.getMedia().getThumbOrHeaderMedia() != null;
            boolean bImage = b.getMedia() != null && b.getMedia().getThumbOrHeaderMedia() != null;
            //we want profiles with images first
            return -Boolean.compare(aImage, bImage);
        });
    }

    /**
     * Applies the same ordering to search results, keyed on whether imgSrc is non-empty.
     */
    private void sortSearchResults(List<SearchResultModel> profiles) {
        if (StringUtils2.isEmpty(profiles)) {
            return;
        }
        Collections.sort(profiles, (a, b) -> {
            boolean aImage = !StringUtils2.isEmpty(a.imgSrc);
            boolean bImage = !StringUtils2.isEmpty(b.imgSrc);
            //we want profiles with images first
            return -Boolean.compare(aImage, bImage);
        });
    }

    @Override
    protected BaseRequest<TrainTogetherResult> createLoader() {
        // Copying mode and profileId onto the loader makes the request object carry which
        // operation and which profile its result belongs to.
        TrainTogetherLoader loader = new TrainTogetherLoader(page, eventId);
        loader.mode = ((TrainTogetherJobParams) jobParams).mode;
        loader.jobId = jobParams.profileId;
        return loader;
    }

    @Override
    protected TrainTogetherResult loadInBackground() {
        final TrainTogetherJobParams p = (TrainTogetherJobParams) jobParams;
        switch (p.mode) {
            case 0: {
                // Mode 0 runs a list query with the params' filters and no profile id. The image
                // size comes from imageSize, else from commentsRequest.imageSize, else null.
                List<TrainTogether> list = api.getTrainTogetherList(null, p.status, p.filter, p.extraFilter, p.minAge, p.maxAge, p.gender, p.level).data;
                List<SearchResultModel> results = SearchResultModel.buildListTrainTogether(list, settings.getUserId(), p.imageSize != null ? p.imageSize : p.commentsRequest != null ? p.commentsRequest.imageSize : null);
                // The boolean only selects this constructor over the List<TrainTogether> one;
                // without it the two would clash after erasure.
                TrainTogetherResult result = new TrainTogetherResult(results, true);
                if (p.sortResults) {
                    sortSearchResults(result.results);
                }
                return result;
            }
            // Mode 1 creates an entry for profileId; the break leads to the final return null, so
            // no result object is produced.
            case 1: {
                api.createTrainTogether(jobParams.profileId);
            }
            break;
            case 2: {
                // Mode 2: without a previous status, publishResult is cleared, but the status
                // change still runs and a result carrying the new status body is returned.
                if (StringUtils2.isEmpty(p.lastStatus)) {
                    publishResult = false;
                }
                TrainTogether body = new TrainTogether(p.status);
                api.changeTrainTogetherStatus(jobParams.profileId, body);
                return new TrainTogetherResult(body);
            }
            case 3: {
                // Mode 3 looks up entries for profileId with fixed query values.
                // TrainTogetherResult keeps only the first entry and leaves train null for an
                // empty list.
                List<TrainTogether> trains = api.getTrainTogetherList(jobParams.profileId, null, null, "id,status,train2gether", null, null, 1, 1).data;
                return new TrainTogetherResult(trains);
            }
            case 4: {
                // Mode 4 runs the same query as mode 0, but converts the entries to Profile
                // objects relative to the current user id.
                List<TrainTogether> list = api.getTrainTogetherList(null, p.status, p.filter, p.extraFilter, p.minAge, p.maxAge, p.gender, p.level).data;
                TrainTogetherResult trainTogetherResult = new TrainTogetherResult();
                trainTogetherResult.profiles = Profile.fromTrainTogetherList(list, settings.getUserId());
                if (p.sortResults) {
                    sortProfilesByMedia(trainTogetherResult.profiles);
                }
                return trainTogetherResult;
            }
            case 5: {
                // Mode 5 sends one replace patch that sets /status to decline. It then lowers the
                // stored train-together count by one, for example from 3 to 2, and saves the
                // session.
                ActivityApi.ActivityPatchBody deleteData[] = {
                        new ActivityApi.ActivityPatchBody("replace", "/status", "decline")
                };
                api.deleteTrainTogether(jobParams.profileId, deleteData);
                settings.getUser().setTrainTogetherCount(settings.getUser().getTrainTogetherCount() - 1);
                settings.save();
                return new TrainTogetherResult();
            }
        }
        // Reached by mode 1 and by any mode outside 0 to 5; neither produces a result.
        return null;
    }

    private ProfileTrainTogetherJob(TrainTogetherJobParams params) {
        super(params);
    }

    /**
     * Which field is filled depends on the mode: train for modes 2 and 3, results for 0, profiles
     * for 4, and none for 5.
     */
    public static class TrainTogetherResult {
        public TrainTogether train;
        public List<SearchResultModel> results;
        public List<Profile> profiles;

        public TrainTogetherResult(TrainTogether train) {
            this.train = train;
        }

        public TrainTogetherResult(List<SearchResultModel> resultModels, boolean asSearchResult) {
            this.results = resultModels;
        }

        /**
         * Keeps only the first entry of a non-empty list.
         */
        public TrainTogetherResult(List<TrainTogether> list) {
            if (!StringUtils2.isEmpty(list)) {
                train = list.get(0);
            }
        }

        public TrainTogetherResult() {
        }
    }

    public static class TrainTogetherLoader extends BaseRequest<TrainTogetherResult> {
        public int mode;
        public String jobId;

        public TrainTogetherLoader(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    public static class TrainTogetherJobParams extends ApiJob {
        /**
         * Defaults to 0, the list query returning search result models.
         */
        public int mode = 0;
        /**
         * Filter for status
         */
        public String status;
        public String filter;
        /**
         * When set, modes 0 and 4 reorder their results so entries with images come first.
         */
        public boolean sortResults;

        public TrainTogetherJobParams(String eventId) {
            super(eventId);
        }

        @Override
        public ProfileTrainTogetherJob build() {
            return new ProfileTrainTogetherJob(this);
        }

        public TrainTogetherJobParams setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public TrainTogetherJobParams setSortResults() {
            sortResults = true;
            return this;
        }

        public TrainTogetherJobParams setStatus(String status) {
            this.status = status;
            return this;
        }
    }
}
