/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a wheelchair pushes
 * builder's start zone offset. It returns the setter's result, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.WheelchairPushesRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class WheelchairPushesStartZoneOffsetBuilderSetter {
    public static WheelchairPushesRecord.Builder withStartZoneOffset(
            WheelchairPushesRecord.Builder builder, ZoneOffset value) {
        return builder.setStartZoneOffset(TimeConversions.convert(value));
    }
}
