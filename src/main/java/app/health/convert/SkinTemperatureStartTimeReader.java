/*
 * Reads a skin temperature record's start time, converting the platform Instant into the j$.time
 * Instant that callers use.
 */
package app.health.convert;

import android.health.connect.datatypes.SkinTemperatureRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class SkinTemperatureStartTimeReader {
    public static Instant readStartTime(SkinTemperatureRecord record) {
        return TimeConversions.convert(record.getStartTime());
    }
}
