package app.health.convert;

import android.health.connect.datatypes.ExercisePerformanceGoal;

/** Creates a new {@link ExercisePerformanceGoal.CadenceGoal} from two cadence values. */
public final class CadenceGoalFactory {

  /**
   * Cadences are plain doubles with no unit type, so the compiler cannot catch swapped or
   * mis-scaled arguments.
   */
  public static ExercisePerformanceGoal.CadenceGoal createCadenceGoal(
          double startingCadence, double endingCadence) {
    return new ExercisePerformanceGoal.CadenceGoal(startingCadence, endingCadence);
  }
}
