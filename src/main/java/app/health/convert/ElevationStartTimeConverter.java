/*
 * Returns the elevation gained record's start time, converted from the platform java.time Instant
 * into a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for ElevationGainedRecord.getStartTime.
public final class ElevationStartTimeConverter {
    public static Instant getElevationGainedStartTime(ElevationGainedRecord record) {
        return TimeConversions.convert(record.getStartTime());
    }
}
