/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a speed builder's end zone
 * offset. It returns the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class SpeedEndZoneOffsetBuilderSetter {
    public static SpeedRecord.Builder withEndZoneOffset(SpeedRecord.Builder builder, ZoneOffset value) {
        return builder.setEndZoneOffset(TimeConversions.convert(value));
    }
}
