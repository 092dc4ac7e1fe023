/*
 * Loads a user's activity in one of two modes set on ActivitySyncParams. In CURRENT_ACTIVITY mode
 * it fetches a profile's workouts, merges them into calendar entries and appends completed
 * exercises from the profile API. In any other mode it queries each enabled integration (runtastic
 * and gfit workouts, polar sleep data) and keeps the first entry each returns. The params are
 * built with chained setters, where setMode and setSourceType also derive the sort, limit and
 * source values, and createJob turns the params into the job whose execute returns an
 * ActivitySyncResult.
 */
package de.lorletec.core.integrations;

import content.ActivityAction;
import calendar.ActivityEntry;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import model.CompletedExercise;
import mappers.ActivityMerger;
import app.api.QueryUtils;
import app.request.BaseRequest;
import app.contracts.SessionState;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ActivitySyncJob extends BaseJob<ActivitySyncJob.ActivitySyncResult> {

    public static class ActivitySyncParams extends ApiJob<ActivitySyncJob> {

        /**
         * Any mode other than CURRENT_ACTIVITY takes the per-integration branch in execute, not
         * just PROJECT_WORKOUTS.
         */
        public static final int CURRENT_ACTIVITY = 0;
        public static final int PROJECT_WORKOUTS = 1;

        public String source;
        public int mode;
        public int sourceType;
        public boolean runtasticEnabled;
        public boolean googleFitEnabled;
        public boolean polarEnabled;
        /**
         * Month-range string built from a date by QueryUtils.monthRange, then passed as the since
         * filter to every query in execute.
         */
        public String since;

        public ActivitySyncParams(String eventId) {
            super(eventId);
        }

        @Override
        public ActivitySyncJob createJob() {
            return new ActivitySyncJob(this);
        }

        public ActivitySyncParams setGoogleFitEnabled(boolean googleFitEnabled) {
            this.googleFitEnabled = googleFitEnabled;
            return this;
        }

        public ActivitySyncParams setMode(int mode) {
            this.mode = mode;

            // Also sets paging: limit 0 for CURRENT_ACTIVITY, and sort "-occurred_at" with limit 1
            // for PROJECT_WORKOUTS, so the other branch's get(0) reads the single entry returned.
            // Other modes leave sort and limit untouched. Calling setMode after setting them
            // yourself overwrites them.
            switch (mode) {
                case CURRENT_ACTIVITY:
                    setLimit(0);
                    break;
                case PROJECT_WORKOUTS:
                    setSort("-occurred_at").setLimit(1);
                    break;
            }

            return this;
        }

        public ActivitySyncParams setSince(Date date) {
            this.since = QueryUtils.monthRange(date);
            return this;
        }

        public ActivitySyncParams setPolarEnabled(boolean polarEnabled) {
            this.polarEnabled = polarEnabled;
            return this;
        }

        public ActivitySyncParams setRuntasticEnabled(boolean runtasticEnabled) {
            this.runtasticEnabled = runtasticEnabled;
            return this;
        }

        public ActivitySyncParams setSourceType(int sourceType) {
            this.sourceType = sourceType;
            // Only source types 1 and 6 map to a source string. Any other value leaves source as
            // it was (null on fresh params), and CURRENT_ACTIVITY passes that value as its source
            // filter.
            switch (sourceType) {
                case 1:
                    this.source = "runtastic";
                    break;
                case 6:
                    this.source = "gfit";
                    break;
            }

            return this;
        }
    }

    public static ActivitySyncParams newParams(String eventId) {
        return new ActivitySyncParams(eventId);
    }

    @Inject
    ActivityApi api;

    @Inject
    ProfileApi profileApi;

    @Inject
    SessionState settings;

    private ActivitySyncJob(ActivitySyncParams jobParams) {
        super(jobParams);
    }

    @Override
    protected BaseRequest<ActivitySyncResult> createLoader() {
        ActivitySyncLoader loader = new ActivitySyncLoader(eventId);
        // Copies sourceType onto the loader; the loader keeps only this value and the eventId.
        loader.sourceType = ((ActivitySyncParams) jobParams).sourceType;
        return loader;
    }

    @Override
    protected ActivitySyncResult execute() {
        ActivitySyncParams p = (ActivitySyncParams) jobParams;
        ActivitySyncResult result = new ActivitySyncResult();
        List<UserActivity> runtastics = null;
        List<UserActivity> fitness = null;
        List<UserActivity> polar = null;
        switch (p.mode) {
            case ActivitySyncParams.CURRENT_ACTIVITY:
                // A missing profileId falls back to the session's profile, and that value is
                // written back into the params.
                if (StringUtils2.isEmpty(p.profileId)) {
                    p.profileId = settings.getProfileId();
                }
                List<UserActivity> workouts = api.getList(ActivityAction.WORKOUT.getValue(),
                        null, p.source, null, null, null, null, p.since, p.page, p.profileId, p.limit, null,
                        1, p.sort, null).data;
                if (!StringUtils2.isNullOrEmpty(workouts)) {
                    result.activities = ActivityMerger.merge(getContext(), workouts);
                }
                // Completed exercises are fetched for the session profile, not for p.profileId,
                // and use only the since filter, not page or limit.
                List<CompletedExercise> exercises = profileApi.getCompletedExercises(settings.getProfileId(),
                        "progress,progress.completedExercises.exercise,progress.completed.exercises", "title,progress.completedExercises.week,progress.completedExercises.day,progress.completedExercises.set_data,progress.completedExercises.exercise.exercise_settings,progress.completedExercises.exercise.copy_from,progress.completedExercises.date,progress.completedExercises.exercise.title,progress.completed.exercises",
                        null, p.since).data;
                if (!StringUtils2.isNullOrEmpty(exercises)) {
                    // When no workouts were merged, an empty list is created first so that
                    // exercises alone still produce activities. If both queries come back empty,
                    // activities stays null.
                    if (result.activities == null) {
                        result.activities = new ArrayList<>();
                    }
                    ActivityMerger.appendCompletedExercises(result.activities, exercises);
                }
                break;
            default:
                // latest entry of each enabled integration
                if (p.runtasticEnabled) {
                    runtastics = api.getList(ActivityAction.WORKOUT.getValue(),
                            null, "runtastic", true, null, null, null, p.since, p.page, settings.getProfileId(), p.limit, null, 1, p.sort, null).data;
                }
                if (p.googleFitEnabled) {
                    fitness = api.getList(ActivityAction.WORKOUT.getValue(),
                            null, "gfit", true, null, null, null, p.since, p.page, settings.getProfileId(), p.limit, null, 1, p.sort, null).data;
                }
                if (p.polarEnabled) {
                    // Polar queries the sleep_data action instead of workouts, and its result
                    // fills polarSleep.
                    polar = api.getList(ActivityAction.sleep_data.getValue(),
                            null, "polar", true, null, null, null, p.since, p.page, settings.getProfileId(), p.limit, null, 1, p.sort, null).data;
                }
                break;
        }

        // In CURRENT_ACTIVITY mode these three lists stay null, so nothing is set here. In the
        // other mode, only the first element of each non-empty list is kept.
        if (!StringUtils2.isNullOrEmpty(runtastics)) {
            result.runtasticActivity = runtastics.get(0);
        }
        if (!StringUtils2.isNullOrEmpty(fitness)) {
            result.googleFitActivity = fitness.get(0);
        }
        if (!StringUtils2.isNullOrEmpty(polar)) {
            result.polarSleep = polar.get(0);
        }
        return result;
    }

    /**
     * activities is filled only in CURRENT_ACTIVITY mode, and the three single entries only in the
     * other mode. Any field stays null when its query returned nothing.
     */
    public static class ActivitySyncResult {

        public List<ActivityEntry> activities;

        public UserActivity runtasticActivity;

        public UserActivity googleFitActivity;

        public UserActivity polarSleep;
    }

    /**
     * Holds only the sourceType copied in by createLoader, along with the eventId passed to
     * BaseRequest.
     */
    public static class ActivitySyncLoader extends BaseRequest<ActivitySyncResult> {

        public int sourceType;

        public ActivitySyncLoader(String eventId) {
            super(eventId);
        }
    }
}
