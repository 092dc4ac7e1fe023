/*
 * Creates a planned exercise step builder from a step type, a repeatable exercise phase and a
 * completion goal, passing all three directly to the platform builder constructor.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseCompletionGoal;
import android.health.connect.datatypes.PlannedExerciseStep;

/**
 * Creates a new {@link android.health.connect.datatypes.PlannedExerciseStep.Builder} from planned exercise
 * step metadata.
 */
public final class PlannedExerciseStepBuilderFactory {

  /**
   * This method does not check either int or the goal itself; the arguments keep the constructor's
   * order.
   */
  public static PlannedExerciseStep.Builder createBuilder(
          int plannedExerciseStepType,
          int repeatableExercisePhase,
          ExerciseCompletionGoal completionGoal) {
    return new PlannedExerciseStep.Builder(
            plannedExerciseStepType, repeatableExercisePhase, completionGoal);
  }
}
