/*
 * Converts a j$.time ZoneOffset into the platform type and sets it on a resting heart rate
 * builder. It returns the setter's result so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.RestingHeartRateRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class RestingHeartRateZoneOffsetBuilderSetter {
    public static RestingHeartRateRecord.Builder withZoneOffset(RestingHeartRateRecord.Builder builder, ZoneOffset value) {
        return builder.setZoneOffset(TimeConversions.convert(value));
    }
}
