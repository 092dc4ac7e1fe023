package app.health.convert;

import android.health.connect.datatypes.ExerciseRoute;

import java.util.List;

/** Creates a new {@link ExerciseRoute} from a list of route locations. */
public final class ExerciseRouteFactory {

  /**
   * Hands the list to the platform constructor as it is, with no copying or checks done here.
   */
  public static ExerciseRoute createRoute(List locations) {
    return new ExerciseRoute(locations);
  }
}
