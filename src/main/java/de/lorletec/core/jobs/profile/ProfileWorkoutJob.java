/*
 * Builds a WorkoutResult from up to two ProfileApi calls: whether a VC workout exists, checked
 * only when settings enable it, and the most recent workout. The WorkoutLoader request carries
 * only the event id.
 */
package de.lorletec.core.jobs.profile;

import app.contracts.SessionState;
import app.util2.StringUtils2;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import app.request.BaseRequest;
import workout.Workout;

import java.util.List;

public class ProfileWorkoutJob extends BaseJob<ProfileWorkoutJob.WorkoutResult> {

    ProfileApi api;
    SessionState settings;

    public ProfileWorkoutJob(String eventId) {
        super(eventId);
    }

    @Override
    protected BaseRequest<WorkoutResult> createLoader() {
        return new WorkoutLoader(eventId);
    }

    @Override
    protected WorkoutResult loadInBackground() {
        WorkoutResult result = new WorkoutResult();
        // When the setting is off, the API is not called and hasVcWorkout stays false.
        if (settings.isVcEnabled()) {
            result.hasVcWorkout = !StringUtils2.isEmpty(api.getVCWorkout().data);
        }
        // Passes true when the personal workout filter is on and null otherwise, never false.
        Boolean personal = settings.isPersonalWorkoutFilter() ? Boolean.valueOf(true) : null;
        List<Workout> workouts = api.getLastWorkout(personal).data;
        // Only the first returned workout is kept; lastWorkout stays null for an empty list.
        if (!StringUtils2.isEmpty(workouts)) {
            result.lastWorkout = workouts.get(0);
        }
        return result;
    }

    public static class WorkoutResult {
        public boolean hasVcWorkout;
        public Workout lastWorkout;
    }

    public static class WorkoutLoader extends BaseRequest<WorkoutResult> {

        public WorkoutLoader(String eventId) {
            super(eventId);
        }
    }
}
