/*
 * Reads an exercise lap's start time, converting the platform Instant into a j$.time Instant for
 * callers.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseLap;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class ExerciseLapStartTimeReader {
    public static Instant readStartTime(ExerciseLap lap) {
        return TimeConversions.convert(lap.getStartTime());
    }
}
