/*
 * Loads the content sections of a profile and reports each one to a ProfileContentListener with a
 * ContentMode and a title resource. loadContent calls the bus's l and s methods, then queues a
 * courses job and a ratings job tagged with requestTag and carrying their mode as payload.
 * Nutrition and workout are reported immediately with no data. Result events arrive on the main
 * thread and pass through handleResult or onGetNewsListEvent into dispatchResult, which reports an
 * empty first page as onContentEmpty and otherwise picks the title by mode. detach lets go of the
 * bus, the activity and the listener.
 */
package de.lorletec.ui.profile;

import app.courses.CoursesListRequest;
import app.di.AppInjector;
import app.request.BaseRequest;
import app.request2.UserActivityListRequest;
import app.streams.ContentMode;
import app.streams.ProfileCourses;
import app.streams.ProfileRatingsFragment;
import de.lorletec.R;
import de.lorletec.core.jobs.BaseJob;
import news.NewsListRequest;

import android.app.Activity;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import com.birbit.android.jobqueue.JobManager;

/**
 * Presenter that organizes content view of profile.
 */
public class ProfileContentPresenter {

    public String gymId;
    private Activity activity;
    private String profileId;
    private ProfileContentListener listener;

    JobManager jobManager;

    ae.EventBus eventBus;

    /**
     * Random for each presenter; every job is built with it and each event is checked against it.
     */
    private String requestTag = UUID.randomUUID().toString();

    public ProfileContentPresenter(Activity activity, final ProfileContentListener listener, String profileId, String gymId) {
        // With a null activity the constructor returns before storing anything or injecting,
        // leaving jobManager, eventBus and listener null.
        if (activity == null) {
            return;
        }

        this.listener = listener;
        this.activity = activity;
        this.profileId = profileId;
        this.gymId = gymId;
        // Injection fills jobManager and eventBus, which loadContent needs.
        AppInjector.inject(this, activity);
    }

    protected void enqueueJob(BaseJob job, ContentMode mode) {
        // The mode goes into the job's params and payload; dispatchResult reads the mode back from
        // event.payload and drops events whose payload is null.
        job.jobParams.mode = mode;
        job.setPayload(mode);
        jobManager.a(job);
    }

    public void loadContent(boolean showNutritionAndWorkout, boolean showCourseContent, int ratingPage) {
        // s is called only when l returns false, so repeated loadContent calls do not call it
        // again.
        if (!eventBus.l(this)) {
            eventBus.s(this);
        }

        // Course content queues two jobs, one for courses and one for ratings, both on requestTag;
        // ratingPage selects the ratings page.
        if (showCourseContent) {
            // course content
            enqueueJob(ProfileCourses.buildCoursesJob(requestTag, profileId), ContentMode.MODE_COURSES);

            // ratings
            enqueueJob(ProfileRatingsFragment.buildRatingsJob(requestTag, profileId, ratingPage), ContentMode.MODE_RATINGS);
        }

        // nutrition
        if (showNutritionAndWorkout) {
            // Nutrition and workout need no request and are reported at once with a null event.
            listener.onContentLoaded(ContentMode.MODE_NUTRITION, R.string.any_nutrition, null);
            listener.onContentLoaded(ContentMode.MODE_WORKOUT, R.string.workout, null);
        }
    }

    public void detach() {
        // eventBus is cleared only when l returns true, while activity and listener are cleared in
        // every case.
        if (eventBus != null && eventBus.l(this)) {
            eventBus.x(this);
            eventBus = null;
        }
        activity = null;
        listener = null;
    }

    /* NEWS/EVENT/SAVED */

    @ae.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsListEvent(NewsListRequest event) {
        if (event.isFailed(activity, requestTag)) {
            return;
        }
        if (event.payload == ContentMode.MODE_EVENTS && event.page == 1 && (event.data == null)) {
            // an empty first page of events is only dispatched when a refresh was forced
            if (event.forceRefresh) {
                dispatchResult(event, true);
            }
            return;
        }
        // Other news results go through without a forced refresh, so an empty first page is
        // reported through onContentEmpty.
        dispatchResult(event, false);
    }

    @ae.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivitiesEvent(UserActivityListRequest event) {
        // Activities pass forceRefresh as true, so even an empty first page is reported through
        // onContentLoaded.
        handleResult(event, true);
    }


    /* COURSES + RATINGS */

    @ae.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoursesListEvent(CoursesListRequest event) {
        // Courses pass forceRefresh as false, so an empty first page is reported through
        // onContentEmpty.
        handleResult(event, false);
    }

    private void handleResult(BaseRequest event, boolean forceRefresh) {
        if (event == null || event.isFailed(activity, requestTag)) {
            return; // nothing to handle
        }

        dispatchResult(event, forceRefresh);
    }

    private void dispatchResult(BaseRequest event, boolean forceRefresh) {
        // Events without a payload carry no mode and are dropped.
        if (event.payload == null) {
            return;
        }

        ContentMode mode = (ContentMode) event.payload;
        // Only a non-forced first page counts as empty, meaning null data or an empty List; page 2
        // with no items, or a forced refresh, still goes to onContentLoaded.
        if (!forceRefresh && event.page == 1) {
            if ((event.data == null) || ((event.data instanceof List) && ((List) event.data).isEmpty())) {
                listener.onContentEmpty(mode);
                return;
            }
        }

        int titleRes;
        // Each mode maps to its title string; a mode without a case here produces no callback.
        switch ((ContentMode) event.payload) {
            case MODE_NEWS:
                titleRes = R.string.news;
                listener.onContentLoaded(mode, titleRes, event);
                break;
            case MODE_NUTRITION:
                titleRes = R.string.any_nutrition;
                listener.onContentLoaded(mode, titleRes, event);
                break;
            case MODE_EVENTS:
                titleRes = R.string.events;
                listener.onContentLoaded(mode, titleRes, event);
                break;
            case MODE_COURSES:
                titleRes = R.string.courses;
                listener.onContentLoaded(mode, titleRes, event);
                break;
            case MODE_RATINGS:
                titleRes = R.string.any_ratings;
                listener.onContentLoaded(mode, titleRes, event);
                break;
            case MODE_WORKOUT:
                titleRes = R.string.workout;
                listener.onContentLoaded(mode, titleRes, event);
                break;
            case MODE_SAVED:
                titleRes = R.string.label_saved;
                listener.onContentLoaded(mode, titleRes, event);
                break;
        }
    }
}
