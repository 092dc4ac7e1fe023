/*
 * Reads an active-calories record's end time, converting the platform Instant into the j$.time
 * Instant that callers work with.
 */
package app.health.convert;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class ActiveCaloriesBurnedEndTimeReader {
    public static Instant readEndTime(ActiveCaloriesBurnedRecord record) {
        return TimeConversions.convert(record.getEndTime());
    }
}
