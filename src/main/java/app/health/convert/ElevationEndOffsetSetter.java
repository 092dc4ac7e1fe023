/*
 * Converts a j$.time ZoneOffset to the platform java.time type and sets it as the elevation
 * builder's end offset, returning the builder that the setter returns.
 */
package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for ElevationGainedRecord.Builder.setEndZoneOffset.
public final class ElevationEndOffsetSetter {
    public static ElevationGainedRecord.Builder setElevationGainedEndZoneOffset(
            ElevationGainedRecord.Builder builder, ZoneOffset zoneOffset) {
        return builder.setEndZoneOffset(TimeConversions.convert(zoneOffset));
    }
}
