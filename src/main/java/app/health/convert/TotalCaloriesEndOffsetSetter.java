/*
 * Converts a j$.time ZoneOffset into the platform java.time type and sets it as the total calories
 * builder's end offset. It returns the builder that the setter returns, so calls can be chained.
 */
package app.health.convert;

import android.health.connect.datatypes.TotalCaloriesBurnedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for TotalCaloriesBurnedRecord.Builder.setEndZoneOffset.
public final class TotalCaloriesEndOffsetSetter {
    public static TotalCaloriesBurnedRecord.Builder setTotalCaloriesBurnedEndZoneOffset(
            TotalCaloriesBurnedRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
