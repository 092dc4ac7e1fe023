/*
 * Returns the wheelchair pushes record's end time, converted from the platform java.time Instant
 * into a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class WheelchairPushesEndTimeConverter {
    public static Instant getWheelchairPushesEndTime(WheelchairPushesRecord wheelchairPushesRecord) {
        return TimeConversions.convert(wheelchairPushesRecord.getEndTime());
    }
}
