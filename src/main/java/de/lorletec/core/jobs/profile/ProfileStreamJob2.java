/*
 * Builds a profile's activity stream as StreamItem rows. Static factories configure
 * ProfileStreamJobParams for personal, relations, meal and workout streams, and build() wraps them
 * in a job. loadInBackground fetches activities through ProfileService and converts each into a
 * StreamItem. It then passes the list to ImageLoader and returns null with publishResult cleared.
 * The image callback sets publishResult again, stores the items with setResults and may queue a
 * StreamCommentsJob. commentsIds is shared between the two: it is filled during the background
 * pass and read in the callback.
 */
package de.lorletec.core.jobs.profile;

import android.text.Spannable;

import app.brand.Analytics;
import app.contracts.SessionState;
import app.contracts.ViewBinder;
import app.util2.ResourceHelper;
import app.util2.TextUtils2;
import app.web.EventProvider;
import app.eventbus.ActivityNavigator;
import content.ActivityAction;
import app.request.BaseRequest;
import search.SearchField;
import imageloading.ImageLoader;
import com.birbit.android.jobqueue.JobManager;
import comments.CommentsRequest;
import de.lorletec.R;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.stream.StreamCommentsJob;
import de.lorletec.core.model.ActivityType;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.home.model.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets you load profile stream items
 */
public class ProfileStreamJob2 extends BaseJob<List<StreamItem>> {

    /**
     * These package-private collaborators are assigned by ProfileStreamJobInjector rather than by
     * the constructor.
     */
    ProfileService profileService;
    SessionState settings;
    Analytics language;

    JobManager jobManager;
    EventProvider streamDateFormatter;
    /**
     * Ids of activities with at least one comment. The list is rebuilt on every loadInBackground
     * call and consumed by onStreamItemsReady to request their comments.
     */
    private ArrayList<String> commentsIds;

    public static ProfileStreamJobParams createParams(String eventId) {
        return new ProfileStreamJobParams(eventId);
    }

    /**
     * Personal stream, newest first, with a header on each item. When allItems is false, only the
     * eight listed activity actions are requested, joined by commas through setActivityTypes;
     * otherwise activityTypes stays unset.
     */
    public static BaseJob createPersonalStreamJob(String personId, boolean allItems, CommentsRequest commentsRequest, Integer page, Integer limit, String eventId) {
        ProfileStreamJobParams jobParams = createParams(eventId)
                .setIncludeHeader(true);
        if (!allItems) {
            jobParams.setActivityTypes(ActivityAction.STATUS.getValue(), ActivityAction.SHARE.getValue(), ActivityAction.GLOBAL_STATUS.getValue(), ActivityAction.ATTEND.getValue(),
                    ActivityAction.UPLOAD.getValue(), ActivityAction.WORKOUT.getValue(), ActivityAction.MEAL.getValue(), ActivityAction.sleep_data.getValue());
        }
        return jobParams.setCommentsRequest(commentsRequest)
                .setProfileId(personId)
                .setSort(SearchField.CREATED_DESC)
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * Load all target activities
     */
    public static BaseJob createRelationsStreamJob(String profileId, CommentsRequest commentsRequest, Integer page, Integer limit, String eventId) {
        // Marks the params personal, so loadInBackground takes the getPersonalStream branch. It
        // selects activities whose target relation is profileId, with relations, owner and target
        // included.
        return createParams(eventId)
                .setPersonal()
                .setCommentsRequest(commentsRequest)
                .setProfileId(profileId)
                .setSort(SearchField.CREATED_DESC)
                .setInclude("relations,owner,target", true)
                .withRelations()
                .setRelationId(profileId)
                .setRelationType("target")
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * Load stream with MEAL type
     */
    public static BaseJob createMealStreamJob(String profileId, CommentsRequest commentsRequest, Integer page, Integer limit, String eventId) {
        // Uses ActivityType names rather than the ActivityAction values used by the personal
        // stream. setSkipComments is passed on to every item and keeps onStreamItemsReady from
        // queueing a comments job.
        return createParams(eventId)
                .setSkipComments()
                .setActivityTypes(ActivityType.MEAL.getName())
                .setCommentsRequest(commentsRequest)
                .setProfileId(profileId)
                .setSort(SearchField.CREATED_DESC)
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * Load stream with WORKOUT type
     */
    public static BaseJob createWorkoutStreamJob(String profileId, CommentsRequest commentsRequest, Integer page, Integer limit, String eventId) {
        // Same configuration as the meal stream, but filtered to the workout activity type.
        return createParams(eventId)
                .setSkipComments()
                .setActivityTypes(ActivityType.WORKOUT.getName())
                .setCommentsRequest(commentsRequest)
                .setProfileId(profileId)
                .setSort(SearchField.CREATED_DESC)
                .setPage(page)
                .setLimit(limit)
                .build();
    }

    /**
     * Private, so jobs can only be created through ProfileStreamJobParams.build().
     */
    private ProfileStreamJob2(ProfileStreamJobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected BaseRequest<List<StreamItem>> createLoader() {
        return new ProfileStreamLoader(page, eventId);
    }

    @Override
    protected List<StreamItem> loadInBackground() {

        // The cast holds because the only constructor is private and is reached only from
        // ProfileStreamJobParams.build().
        ProfileStreamJobParams jobParams = (ProfileStreamJobParams) this.jobParams;

        List<UserActivity> profileActivities;
        if (jobParams.personal) {
            // A personal stream is always requested from its first page; personalPage is
            // overwritten on the shared params object before the call.
            jobParams.personalPage = 1;
            profileActivities = profileService.getPersonalStream(jobParams);
        } else {
            profileActivities = profileService.getProfileStream(jobParams);
        }

        commentsIds = new ArrayList<>();
        ArrayList<StreamItem> items = new ArrayList<>();

        // A fresh ResourceHelper and ViewBinder are made on each run and handed to every
        // StreamItem.
        ResourceHelper resourceHelper = new ResourceHelper(getContext());
        final ViewBinder vb = ActivityNavigator.createWithSettings(prefs);

        String headerStr = null;
        Spannable headerSp = null;
        String userId = null;

        // Header text, its Spannable form and the current user id are computed only when a header
        // is requested. Otherwise all three stay null, and fillAsProfileFeed receives nulls.
        if (jobParams.includeHeader) {
            headerStr = resourceHelper.getString(R.string.activity_wrote_on_pinnwoard);
            headerSp = TextUtils2.toSpannable(headerStr);
            userId = settings.getUser().getId();
        }

        // targetNotMe becomes false only for a non-personal stream of the signed-in user's own
        // profile. In that case the user's profile is passed to each item as currentProfile:
        // viewing profile X while signed in as X gives false, and personal streams always keep
        // true.
        boolean targetNotMe = true;
        UserProfile currentProfile = null;

        if (!jobParams.personal && settings.getUserId().equals(jobParams.profileId)) {
            targetNotMe = false;
            currentProfile = (UserProfile) settings.getUser();
        }

        for (UserActivity userActivity : profileActivities) {
            // Activities without a type are dropped entirely; they neither become items nor
            // contribute comment ids.
            if (userActivity.getActivityType() == null) {
                continue;
            }

            // Only activities with a positive comment count are remembered for the later comments
            // job.
            if (userActivity.getCommentCount() > 0) {
                commentsIds.add(userActivity.getId());
            }

            StreamItem item = new StreamItem(userActivity, streamDateFormatter, targetNotMe, jobParams.commentsRequest, resourceHelper, false);
            item.fillAsProfileFeed(userActivity, jobParams.includeHeader, headerStr, headerSp, userId, targetNotMe, currentProfile, jobParams.skipComments, resourceHelper, vb);
            items.add(item);
        }

        // The finished list is delivered through this callback rather than by the return value.
        // The lambda captures this run's items and params.
        new ImageLoader().loadImages(items, jobParams.commentsRequest, false, getContext(), () -> onStreamItemsReady(items, jobParams));

        // publishResult is cleared here and set again in onStreamItemsReady before setResults, so
        // the items are handed over there rather than through this null return.
        publishResult = false;
        return null;
    }

    private void onStreamItemsReady(ArrayList<StreamItem> items, ProfileStreamJobParams jobParams) {

        publishResult = true;
        setResults(items);
        // A comments job is queued only when comments are wanted and at least one activity had
        // comments. It reads the image and thumb sizes from commentsRequest, so commentsRequest
        // must be non-null on this path.
        if (!jobParams.skipComments && !commentsIds.isEmpty()) {
            jobManager.addJobInBackground(new StreamCommentsJob(commentsIds, jobParams.commentsRequest.imageSize, jobParams.commentsRequest.thumbSize, eventId));
        }
    }

    public static class ProfileStreamLoader extends BaseRequest<List<StreamItem>> {

        public ProfileStreamLoader(int page, String eventId) {
            super(page, eventId);
        }
    }

    /**
     * Builder-style params extending ApiJob; each setter returns this so calls chain, and build()
     * creates the job.
     */
    public static class ProfileStreamJobParams extends ApiJob {
        /**
         * For personal streams, loadInBackground overwrites this with 1.
         */
        public Integer personalPage;
        /**
         * Set by setActivityTypes, which joins the given types with commas.
         */
        public String activityTypes;
        public boolean skipComments;
        public boolean includeHeader;
        public Boolean includeFlag;
        public boolean personal;

        public ProfileStreamJobParams(String eventId) {
            super(eventId);
        }

        public ProfileStreamJobParams setActivityTypes(String... types) {
            this.activityTypes = TextUtils2.join(",", types);
            return this;
        }

        @Override
        public ProfileStreamJob2 build() {
            return new ProfileStreamJob2(this);
        }

        public ProfileStreamJobParams setIncludeHeader(boolean includeHeader) {
            this.includeHeader = includeHeader;
            return this;
        }

        public ProfileStreamJobParams setSkipComments() {
            skipComments = true;
            return this;
        }

        public ProfileStreamJobParams setPersonal() {
            personal = true;
            return this;
        }
    }
}
