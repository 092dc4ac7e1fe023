/*
 * Reads an active calories record's end zone offset from the platform API and converts it into the
 * j$.time ZoneOffset that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for ActiveCaloriesBurnedRecord.getEndZoneOffset.
public final class ActiveCaloriesEndOffsetConverter {
    public static ZoneOffset getActiveCaloriesBurnedEndZoneOffset(ActiveCaloriesBurnedRecord record) {
        return TimeConversions.convert(record.getEndZoneOffset());
    }
}
