/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a planned exercise session
 * builder's start zone offset. It returns the setter's result, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.PlannedExerciseSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class PlannedExerciseStartZoneOffsetBuilderSetter {
    public static PlannedExerciseSessionRecord.Builder withStartZoneOffset(
            PlannedExerciseSessionRecord.Builder builder, ZoneOffset value) {
        return builder.setStartZoneOffset(TimeConversions.convert(value));
    }
}
