/*
 * Returns the elevation gained record's end time, converted from the platform java.time Instant
 * into a j$.time Instant.
 */
package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.Instant;
import j$.time.TimeConversions;

// Bridge for ElevationGainedRecord.getEndTime.
public final class ElevationEndTimeConverter {
    public static Instant getElevationGainedEndTime(ElevationGainedRecord record) {
        return TimeConversions.convert(record.getEndTime());
    }
}
