/*
 * Reads an exercise session record's start time, converting the platform Instant into the j$.time
 * Instant that callers work with.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class ExerciseSessionStartTimeReader {
    public static Instant readStartTime(ExerciseSessionRecord record) {
        return TimeConversions.convert(record.getStartTime());
    }
}
