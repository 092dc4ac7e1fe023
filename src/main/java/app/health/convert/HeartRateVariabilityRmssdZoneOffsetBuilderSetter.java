/*
 * Converts a j$.time ZoneOffset into the platform type and sets it on a heart rate variability
 * RMSSD builder. It returns the setter's result so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class HeartRateVariabilityRmssdZoneOffsetBuilderSetter {
    public static HeartRateVariabilityRmssdRecord.Builder withZoneOffset(
            HeartRateVariabilityRmssdRecord.Builder builder, ZoneOffset value) {
        return builder.setZoneOffset(TimeConversions.convert(value));
    }
}
