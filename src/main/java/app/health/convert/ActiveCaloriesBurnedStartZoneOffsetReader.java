/*
 * Reads an active-calories record's start zone offset, converting the platform ZoneOffset into the
 * j$.time ZoneOffset that callers work with.
 */
package app.health.convert;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class ActiveCaloriesBurnedStartZoneOffsetReader {
    public static ZoneOffset readStartZoneOffset(ActiveCaloriesBurnedRecord record) {
        return TimeConversions.convert(record.getStartZoneOffset());
    }
}
