/*
 * Reads an exercise session record's start zone offset, converting the platform ZoneOffset into
 * the j$.time ZoneOffset that callers work with.
 */
package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class ExerciseSessionStartZoneOffsetReader {
    public static ZoneOffset readStartZoneOffset(ExerciseSessionRecord record) {
        return TimeConversions.convert(record.getStartZoneOffset());
    }
}
