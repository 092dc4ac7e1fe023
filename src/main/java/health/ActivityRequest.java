package health;

import java.util.Date;
import java.util.Objects;

import de.lorletec.api.modelnoproguard.activity.WorkoutData;

/**
 * Body of a workout activity sent to the api: when it happened, how long it took (seconds), its
 * workout values and where it was imported from. Two requests are equal when these values are,
 * so an import only updates workouts that changed.
 */
public class ActivityRequest {
    public Long id;
    public String activity_type = "workout";
    public Date occurred_at;
    public Integer duration;
    public WorkoutData workout_data;
    public WorkoutImport workout_import;
    /** Calorie counting entries: the owner, where the values come from (manual, manual_edit ...), the meal and its values. */
    public String owner;
    public String source;
    public String target;
    public String name;
    public de.lorletec.api.modelnoproguard.activity.CaloriesData calories_data;

    /** Origin of an imported workout: the source's record id. */
    public static class WorkoutImport {
        public String id;
        public String from;
        public String package_name;

        WorkoutImport(String id, String from) {
            this.id = id;
            this.from = from;
        }
    }

    public ActivityRequest() {
    }

    /** Asks for one activity by its id. */
    public ActivityRequest(Long id) {
        this.id = id;
        this.activity_type = null;
    }

    /** A Health Connect session with the values the user allows. */
    public ActivityRequest(HcSession ex, boolean sportType, boolean steps, boolean heartRate, boolean distance,
                           boolean speed, boolean calories, boolean duration) {
        occurred_at = ex.getStart();
        if (duration) this.duration = ex.getDurationSeconds();
        workout_data = new WorkoutData();
        if (sportType) workout_data.sport_type = ex.getType();
        if (distance) workout_data.distance = ex.getDistance();
        if (speed) workout_data.speed = ex.getSpeed();
        if (calories) workout_data.calories = ex.getCalories();
        if (steps) workout_data.steps = (int) ex.getSteps();
        if (heartRate) workout_data.heartbeat = (int) ex.getHeartRateAvg();
        setPace(duration, distance, ex.getDurationSeconds());
        workout_import = new WorkoutImport(ex.getSource(), "gfit");
    }

    /** A Runtastic activity with the values the user allows. */
    public ActivityRequest(RuntasticActivity rtA, boolean duration, boolean distance, boolean pace, boolean calories) {
        occurred_at = new Date(rtA.getStart_time());
        if (duration) this.duration = (int) (rtA.getDuration() / 1000);
        workout_data = new WorkoutData();
        workout_data.sport_type = rtA.getSport_type();
        if (distance) workout_data.distance = rtA.getDistance();
        if (calories) workout_data.calories = rtA.getCalories();
        if (pace) workout_data.pace = rtA.getPace();
        workout_import = new WorkoutImport(rtA.getId(), "runtastic");
    }

    /** Minutes per kilometre from the duration and distance, when both are sent. */
    private void setPace(boolean duration, boolean distance, int durationSec) {
        if (duration && distance && workout_data.distance != 0f) {
            workout_data.pace = durationSec / 60f / (workout_data.distance / 1000);
        }
    }

    public void setPackageName(String packageName) {
        if (workout_import != null) workout_import.package_name = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivityRequest)) return false;
        ActivityRequest r = (ActivityRequest) o;
        return Objects.equals(occurred_at, r.occurred_at) && Objects.equals(duration, r.duration)
                && Objects.equals(workout_data, r.workout_data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(occurred_at, duration, workout_data);
    }
}
