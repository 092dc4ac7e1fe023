/*
 * Reads a skin temperature record's end time, converting the platform Instant into a j$.time
 * Instant for callers.
 */
package app.health.convert;

import android.health.connect.datatypes.SkinTemperatureRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class SkinTemperatureEndTimeReader {
    public static Instant readEndTime(SkinTemperatureRecord record) {
        return TimeConversions.convert(record.getEndTime());
    }
}
