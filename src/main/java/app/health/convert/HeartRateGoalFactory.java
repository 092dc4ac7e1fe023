/*
 * Builds a heart-rate performance goal by passing min and max straight to the platform
 * constructor.
 */
package app.health.convert;

import android.health.connect.datatypes.ExercisePerformanceGoal;

public final class HeartRateGoalFactory {
    public static ExercisePerformanceGoal.HeartRateGoal create(int min, int max) {
        return new ExercisePerformanceGoal.HeartRateGoal(min, max);
    }
}
