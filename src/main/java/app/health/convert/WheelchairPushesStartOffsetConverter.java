/*
 * Returns the wheelchair pushes record's start zone offset, converted from the platform java.time
 * value into a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class WheelchairPushesStartOffsetConverter {
    public static ZoneOffset getWheelchairPushesStartZoneOffset(WheelchairPushesRecord wheelchairPushesRecord) {
        return TimeConversions.convert(wheelchairPushesRecord.getStartZoneOffset());
    }
}
