/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a power builder's end zone
 * offset. It returns the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.PowerRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class PowerEndZoneOffsetBuilderSetter {
    public static PowerRecord.Builder withEndZoneOffset(PowerRecord.Builder builder, ZoneOffset value) {
        return builder.setEndZoneOffset(TimeConversions.convert(value));
    }
}
