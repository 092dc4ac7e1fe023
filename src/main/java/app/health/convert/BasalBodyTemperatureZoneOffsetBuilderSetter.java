/*
 * Converts a j$.time ZoneOffset into the platform type and sets it on a basal body temperature
 * builder. It returns whatever the setter returns, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.BasalBodyTemperatureRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

public final class BasalBodyTemperatureZoneOffsetBuilderSetter {
    public static BasalBodyTemperatureRecord.Builder withZoneOffset(
            BasalBodyTemperatureRecord.Builder builder, ZoneOffset value) {
        return builder.setZoneOffset(TimeConversions.convert(value));
    }
}
