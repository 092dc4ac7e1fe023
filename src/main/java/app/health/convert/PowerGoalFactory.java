package app.health.convert;

import android.health.connect.datatypes.ExercisePerformanceGoal;
import android.health.connect.datatypes.units.Power;

/** Creates a new {@link ExercisePerformanceGoal.PowerGoal} from two power values. */
public final class PowerGoalFactory {

  /**
   * Powers go to the constructor as starting then ending. Swapping them still compiles but
   * reverses the goal.
   */
  public static ExercisePerformanceGoal.PowerGoal createPowerGoal(
          Power startingPower, Power endingPower) {
    return new ExercisePerformanceGoal.PowerGoal(
            startingPower, endingPower);
  }
}
