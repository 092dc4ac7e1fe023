/*
 * Converts a j$.time ZoneOffset into the platform type and sets it on a lean body mass builder. It
 * returns the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.LeanBodyMassRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class LeanBodyMassZoneOffsetBuilderSetter {
    public static LeanBodyMassRecord.Builder withZoneOffset(LeanBodyMassRecord.Builder builder, ZoneOffset value) {
        return builder.setZoneOffset(TimeConversions.convert(value));
    }
}
