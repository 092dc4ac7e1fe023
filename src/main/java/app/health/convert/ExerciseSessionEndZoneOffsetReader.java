/*
 * Reads an exercise session record's end zone offset, converting the platform ZoneOffset into a
 * j$.time ZoneOffset for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class ExerciseSessionEndZoneOffsetReader {
    public static ZoneOffset readEndZoneOffset(ExerciseSessionRecord record) {
        return TimeConversions.convert(record.getEndZoneOffset());
    }
}
