package app.health.convert;

import android.health.connect.datatypes.PlannedExerciseBlock;

/** Creates a new {@link PlannedExerciseBlock.Builder} from planned exercise block metadata. */
public final class PlannedExerciseBlockBuilderFactory {

  /**
   * The repetition count is passed through unchanged, and no range check is done here.
   */
  public static PlannedExerciseBlock.Builder createBuilder(int repetitions) {
    return new PlannedExerciseBlock.Builder(repetitions);
  }
}
