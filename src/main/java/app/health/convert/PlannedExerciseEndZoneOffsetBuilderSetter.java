/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a planned exercise session
 * builder's end zone offset. It returns the setter's result, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.PlannedExerciseSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class PlannedExerciseEndZoneOffsetBuilderSetter {
    public static PlannedExerciseSessionRecord.Builder withEndZoneOffset(
            PlannedExerciseSessionRecord.Builder builder, ZoneOffset value) {
        return builder.setEndZoneOffset(TimeConversions.convert(value));
    }
}
