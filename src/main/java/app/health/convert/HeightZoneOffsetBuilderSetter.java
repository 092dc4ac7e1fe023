/*
 * Converts a j$.time ZoneOffset into the platform type and sets it on a height builder. It returns
 * the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class HeightZoneOffsetBuilderSetter {
    public static HeightRecord.Builder withZoneOffset(HeightRecord.Builder builder, ZoneOffset value) {
        return builder.setZoneOffset(TimeConversions.convert(value));
    }
}
