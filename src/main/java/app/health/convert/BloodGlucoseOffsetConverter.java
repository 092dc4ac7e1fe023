/*
 * Returns the blood glucose record's zone offset, converted from the platform java.time value into
 * a j$.time ZoneOffset.
 */
package app.health.convert;

import android.health.connect.datatypes.BloodGlucoseRecord;

import j$.time.TimeConversions;
import j$.time.ZoneOffset;

// Bridge for BloodGlucoseRecord.getZoneOffset.
public final class BloodGlucoseOffsetConverter {
    public static ZoneOffset getBloodGlucoseZoneOffset(BloodGlucoseRecord record) {
        return TimeConversions.convert(record.getZoneOffset());
    }
}
