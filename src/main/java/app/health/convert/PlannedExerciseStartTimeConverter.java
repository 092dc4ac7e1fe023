/*
 * Returns the planned exercise session's start time, converted from the platform java.time Instant
 * into the j$.time Instant that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.PlannedExerciseSessionRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for PlannedExerciseSessionRecord.getStartTime.
public final class PlannedExerciseStartTimeConverter {
    public static Instant getPlannedExerciseSessionStartTime(PlannedExerciseSessionRecord record) {
        return TimeConversions.convert(record.getStartTime());
    }
}
