/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a wheelchair pushes
 * builder's end zone offset. It returns the setter's result, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class WheelchairPushesEndZoneOffsetBuilderSetter {
    public static WheelchairPushesRecord.Builder withEndZoneOffset(
            WheelchairPushesRecord.Builder builder, ZoneOffset value) {
        return builder.setEndZoneOffset(TimeConversions.convert(value));
    }
}
