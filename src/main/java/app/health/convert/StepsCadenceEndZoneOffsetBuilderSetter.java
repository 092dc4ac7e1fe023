/*
 * Converts a j$.time ZoneOffset into the platform type and sets it as a steps cadence builder's
 * end zone offset. It returns the setter's result for chaining.
 */
package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class StepsCadenceEndZoneOffsetBuilderSetter {
    public static StepsCadenceRecord.Builder withEndZoneOffset(StepsCadenceRecord.Builder builder, ZoneOffset value) {
        return builder.setEndZoneOffset(TimeConversions.convert(value));
    }
}
