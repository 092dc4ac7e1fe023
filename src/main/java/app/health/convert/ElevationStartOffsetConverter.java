/*
 * Returns the elevation gained record's start zone offset, converted from the platform java.time
 * value into a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for ElevationGainedRecord.getStartZoneOffset.
public final class ElevationStartOffsetConverter {
    public static ZoneOffset getElevationGainedStartZoneOffset(ElevationGainedRecord record) {
        return TimeConversions.convert(record.getStartZoneOffset());
    }
}
