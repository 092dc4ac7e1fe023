/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a distance builder's end
 * zone offset. It returns the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class DistanceEndZoneOffsetBuilderSetter {
    public static DistanceRecord.Builder withEndZoneOffset(DistanceRecord.Builder builder, ZoneOffset value) {
        return builder.setEndZoneOffset(TimeConversions.convert(value));
    }
}
