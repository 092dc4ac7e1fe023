/*
 * Converts a j$.time ZoneOffset into the platform type and sets it on a blood glucose builder. It
 * returns the setter's result so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.BloodGlucoseRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class BloodGlucoseZoneOffsetBuilderSetter {
    public static BloodGlucoseRecord.Builder withZoneOffset(BloodGlucoseRecord.Builder builder, ZoneOffset value) {
        return builder.setZoneOffset(TimeConversions.convert(value));
    }
}
