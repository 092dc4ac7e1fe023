/*
 * Returns the planned exercise session's start zone offset, converted from the platform java.time
 * value into the j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.PlannedExerciseSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for PlannedExerciseSessionRecord.getStartZoneOffset.
public final class PlannedExerciseStartOffsetConverter {
    public static ZoneOffset getPlannedExerciseSessionStartZoneOffset(PlannedExerciseSessionRecord record) {
        return TimeConversions.convert(record.getStartZoneOffset());
    }
}
