/*
 * Builds a weight performance goal by passing the given Mass straight to the platform constructor.
 */
package app.health.convert;

import android.health.connect.datatypes.ExercisePerformanceGoal;
import android.health.connect.datatypes.units.Mass;

public final class WeightGoalFactory {
    public static ExercisePerformanceGoal.WeightGoal create(Mass weight) {
        return new ExercisePerformanceGoal.WeightGoal(weight);
    }
}
