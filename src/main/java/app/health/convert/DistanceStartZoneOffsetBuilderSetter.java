/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a distance builder's start
 * zone offset. It returns the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class DistanceStartZoneOffsetBuilderSetter {
    public static DistanceRecord.Builder withStartZoneOffset(DistanceRecord.Builder builder, ZoneOffset value) {
        return builder.setStartZoneOffset(TimeConversions.convert(value));
    }
}
