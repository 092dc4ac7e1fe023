/*
 * Returns the timestamp of a single exercise route location, converted from the platform java.time
 * Instant into a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseRoute;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for ExerciseRoute.Location.getTime.
public final class ExerciseRouteLocationTimeConverter {
    public static Instant getExerciseRouteLocationTime(ExerciseRoute.Location location) {
        return TimeConversions.convert(location.getTime());
    }
}
