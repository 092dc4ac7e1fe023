/*
 * Converts a j$.time ZoneOffset into the platform java.time type and sets it as the total calories
 * builder's start offset. It returns the builder that the setter returns, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for TotalCaloriesBurnedRecord.Builder.setStartZoneOffset.
public final class TotalCaloriesStartOffsetSetter {
    public static TotalCaloriesBurnedRecord.Builder setTotalCaloriesBurnedStartZoneOffset(
            TotalCaloriesBurnedRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
