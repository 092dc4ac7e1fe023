/*
 * Reads an exercise session record's end time, converting the platform Instant into a j$.time
 * Instant for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class ExerciseSessionEndTimeReader {
    public static Instant readEndTime(ExerciseSessionRecord record) {
        return TimeConversions.convert(record.getEndTime());
    }
}
