/*
 * Builds a rate-of-perceived-exertion performance goal by passing the given rpe value straight to
 * the platform constructor.
 */
package app.health.convert;

import android.health.connect.datatypes.ExercisePerformanceGoal;

public final class RateOfPerceivedExertionGoalFactory {
    public static ExercisePerformanceGoal.RateOfPerceivedExertionGoal create(int rpe) {
        return new ExercisePerformanceGoal.RateOfPerceivedExertionGoal(rpe);
    }
}
