/*
 * Converts a j$.time ZoneOffset to the platform java.time type and sets it as the elevation
 * builder's start offset, returning the builder that the setter returns.
 */
package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for ElevationGainedRecord.Builder.setStartZoneOffset.
public final class ElevationStartOffsetSetter {
    public static ElevationGainedRecord.Builder setElevationGainedStartZoneOffset(
            ElevationGainedRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setStartZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
