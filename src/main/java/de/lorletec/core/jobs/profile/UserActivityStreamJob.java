/*
 * Loads a page of user activities by one of three routes. If the params' personal flag is set, it
 * loads the personal stream; other params go to a profile stream built from them. Jobs made with
 * the deprecated constructor have no params and run a list query from the job's own fields. Params
 * are built with newParams(...) and chained setters, and buildRandomStream presets the type, video
 * and sort filters.
 */
package de.lorletec.core.jobs.profile;

import content.ActivityAction;
import comments.CommentsRequest;
import app.contracts.SessionState;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.request.BaseRequest;
import app.model.StreamType;
import profileevents.UserActivityRequest;
import search.SearchField;
import app.util2.TextUtils2;

import java.util.List;

public class UserActivityStreamJob extends BaseJob<List<UserActivity>> {

    public static class UserActivityStreamParams extends ApiJob {

        /** The stream is loaded from the server (the job keeps no cache; nothing to skip). */
        public UserActivityStreamParams fresh() {
            return this;
        }

        /** The profile whose stream is loaded. */
        public UserActivityStreamParams forProfile(String profileId) {
            setTargetId(profileId);
            return this;
        }

        public String types;
        public Boolean hasVideos;
        public CommentsRequest filter;
        public boolean personal;

        public UserActivityStreamParams(String eventId) {
            super(eventId);
        }

        public UserActivityStreamParams setTypes(String... types) {
            // Joins the names with commas, so ("status", "meal") gives "status,meal".
            this.types = TextUtils2.join(",", types);
            return this;
        }

        @Override
        public UserActivityStreamJob build() {
            return new UserActivityStreamJob(this);
        }

        public UserActivityStreamParams setHasVideos(Boolean videos) {
            this.hasVideos = videos;
            return this;
        }

        @Override
        public UserActivityStreamParams setComments(CommentsRequest filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Routes fetchResult to the personal stream.
         */
        public UserActivityStreamParams setPersonal() {
            this.personal = true;
            return this;
        }
    }

    /**
     * These four fields are used only when the job has no params, that is, with the deprecated
     * constructor.
     */
    private Boolean hasVideos;
    private String excludeProfileId;
    private ProfileApi.ProfileRequest profileRequest;
    private SearchField sort;

    transient ProfileService profileService;
    SessionState settings;

    public static UserActivityStreamParams newParams(String eventId) {
        return new UserActivityStreamParams(eventId);
    }

    @Override
    protected BaseRequest<List<UserActivity>> newRequest() {
        return new UserActivityRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> fetchResult() {

        if (jobParams != null) {
            if (((UserActivityStreamParams)jobParams).personal){
                // Unboxes pageNumber, so personal requests must have a page set.
                return profileService.getList(((UserActivityStreamParams)jobParams).targetId, StreamType.PERSONAL_STREAM.getName(), (((UserActivityStreamParams)jobParams).excludeProfileId), ((UserActivityStreamParams)jobParams).sort, ((UserActivityStreamParams)jobParams).pageNumber.intValue(), jobParams.pageSize);
            }
            return profileService.getProfileStream((UserActivityStreamParams) jobParams);
        }

        // Legacy route; page and limit come from the base job.
        return profileService.getList(profileRequest, excludeProfileId, hasVideos, sort, page, limit);
    }

    private UserActivityStreamJob(UserActivityStreamParams jobParams) {
        super(jobParams);
    }

    @Deprecated
    public UserActivityStreamJob(boolean random, ProfileApi.ProfileRequest profileRequest, int page, Integer limit, int backup, String excludeProfileId, String eventId) {
        super(page, limit, eventId);
        this.profileRequest = profileRequest;
        this.excludeProfileId = excludeProfileId;
        // random gives hasVideos true and RANDOM sort; otherwise hasVideos stays null and the sort
        // is CREATED_DESC.
        this.hasVideos = random ? true : null;
        this.sort = random ? SearchField.RANDOM : SearchField.CREATED_DESC;
    }

    public static de.lorletec.core.jobs.BaseJob buildRandomStream(String modelId, boolean withVideo, Boolean challengesOnly, Integer page, String eventId) {
        UserActivityStreamJob.UserActivityStreamParams params = UserActivityStreamJob.newParams(eventId);
        // challengesOnly becomes hasVideos as is, null included.
        params.setHasVideos(challengesOnly);
        if (!withVideo) {
            // Without video, the stream is limited to these seven activity types.
            params.setTypes(ActivityAction.STATUS.getValue(), ActivityAction.GLOBAL_STATUS.getValue(),
                    ActivityAction.ATTEND.getValue(), ActivityAction.UPLOAD.getValue(), ActivityAction.WORKOUT.getValue(),
                    ActivityAction.MEAL.getValue(), ActivityAction.sleep_data.getValue());
        }
        // Only an explicit TRUE gives RANDOM sort; null or false give CREATED_DESC. Example:
        // withVideo false and challengesOnly null give the seven types, a null hasVideos and
        // CREATED_DESC. personal stays false, so the job takes the profile-stream route.
        return params.setTargetId(modelId).setSort(Boolean.TRUE.equals(challengesOnly) ? SearchField.RANDOM : SearchField.CREATED_DESC).setPage(page).build();
    }

}
