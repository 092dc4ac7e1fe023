/*
 * Returns the wheelchair pushes record's start time, converted from the platform java.time Instant
 * into a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class WheelchairPushesStartTimeConverter {
    public static Instant getWheelchairPushesStartTime(WheelchairPushesRecord wheelchairPushesRecord) {
        return TimeConversions.convert(wheelchairPushesRecord.getStartTime());
    }
}
