package app.health.convert;

import android.health.connect.datatypes.ExercisePerformanceGoal;
import android.health.connect.datatypes.units.Velocity;

/** Creates a new {@link ExercisePerformanceGoal.SpeedGoal} from two speed values. */
public final class SpeedGoalFactory {

  /**
   * Speeds go to the constructor as starting then ending. Swapping them still compiles but
   * reverses the goal.
   */
  public static ExercisePerformanceGoal.SpeedGoal createSpeedGoal(
          Velocity startingSpeed, Velocity endingSpeed) {
    return new ExercisePerformanceGoal.SpeedGoal(startingSpeed, endingSpeed);
  }
}
